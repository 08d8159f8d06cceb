/*
 * A Thread that copies a URL's stream into savePath, creating the parent folders first, then posts
 * SUCCESS or FAILURE to the handler as an empty message. It runs on its own thread only when
 * started with start(). The handler gets the result on its looper's thread. Any exception,
 * including one from opening the stream, deletes whatever file was written.
 */
package com.drasato.llxue.common.utils.download;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a URL to a file on its own thread, then tells the handler: what 2 on success, 3 on
 * failure.
 */
public class FileDownloadTask extends Thread {

    public static final int SUCCESS = 2;
    public static final int FAILURE = 3;

    private final URL url;
    private final String savePath;
    private final Handler handler;

    public FileDownloadTask(URL url, String savePath, Handler handler) {
        this.url = url;
        this.savePath = savePath;
        this.handler = handler;
    }

    @Override
    public void run() {
        File file = new File(savePath);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = url.openStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // read returns -1 at the end of the stream. Each pass writes only the n bytes
                // actually read, so a short final read copies no stale bytes left in the buffer.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even when copying throws, and this happens before the
                // result is reported.
                in.close();
                out.close();
            }
            handler.sendEmptyMessage(SUCCESS);
        } catch (Exception e) {
            // The partial file is deleted so a failed download leaves no truncated file at
            // savePath.
            file.delete();
            handler.sendEmptyMessage(FAILURE);
        }
    }
}
