package com.drasato.llxue.log;

import android.util.Log;

/**
 * The app's logger: one shared instance that writes to the Android log.
 */
public class Logger {

    private static final String TAG = "llxue";
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }

    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void log(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public void logError(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    public void logException(String tag, Throwable e) {
        error(tag, e);
    }
}
