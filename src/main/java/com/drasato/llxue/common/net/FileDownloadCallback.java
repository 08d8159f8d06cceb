/*
 * Adapts download events to ApiClient for one request code and listener. Start and progress are
 * passed on directly. Failure and success are logged and handed to the client's onResponseFailure
 * and onResponseSuccess as text. On success that text is the path taken from response.a rather
 * than a body, and a null message or path becomes an empty string.
 */
package com.drasato.llxue.common.net;

import java.io.File;

class FileDownloadCallback extends com.a.a.d.a.d<File> {
    final ApiClient client;
    final int requestCode;
    final ResponseListener listener;

    FileDownloadCallback(ApiClient client, int requestCode, ResponseListener l) {
        this.client = client;
        this.requestCode = requestCode;
        this.listener = l;
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        client.onResponseLoading(requestCode, total, current, isUploading, listener);
    }

    @Override
    public void a(com.a.a.c.c_2 error, String msg) {
        if (msg == null) {
            msg = "";
        }
        client.logger.log("RESPONSE-Failure:", msg);
        client.onResponseFailure(requestCode, msg, listener);
    }

    @Override
    public void a(com.a.a.d.h<File> response) {
        String msg = response.a.getPath();
        if (msg == null) {
            msg = "";
        }
        client.logger.log("RESPONSE-Success:", msg);
        client.onResponseSuccess(requestCode, msg, listener);
    }

    @Override
    public void b() {
        client.onResponseStart(requestCode, listener);
    }
}
