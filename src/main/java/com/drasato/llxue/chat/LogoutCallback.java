/*
 * Wraps the caller's callback around a chat logout. On success it first clears the helper's
 * contact and robot maps, then forwards the call. Errors and progress pass straight through and
 * leave those maps as they were. A null callback simply gets nothing forwarded.
 */
package com.drasato.llxue.chat;

import com.easemob.EMCallBack;

/**
 * After a chat logout, drops the helper's cached contacts and robots, then tells the caller.
 */
class LogoutCallback implements EMCallBack {
    final ChatSdkHelper helper;
    final EMCallBack callback;

    LogoutCallback(ChatSdkHelper helper, EMCallBack callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The maps are cleared before the caller hears of success, so code run in that callback
        // already sees them empty.
        helper.setContactMap(null);
        helper.setRobotMap(null);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (callback != null) {
            callback.onProgress(progress, status);
        }
    }
}
