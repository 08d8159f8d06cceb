/*
 * Handles string responses for ApiClient.getRequest for one request code, listener and context. It
 * matches StringCallback except that progress events stay in the base class and never reach the
 * client. Start, failure and success are passed on, and success checks the body for errorCode
 * "1025".
 */
package com.drasato.llxue.common.net;

import android.content.Context;

class StringCallbackNoProgress extends com.a.a.d.a.d<String> {
    final ApiClient client;
    final int requestCode;
    final ResponseListener listener;
    final Context context;

    StringCallbackNoProgress(ApiClient client, int requestCode, ResponseListener l, Context context) {
        this.client = client;
        this.requestCode = requestCode;
        this.listener = l;
        this.context = context;
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        // Delegates to the base implementation instead of client.onResponseLoading, so the
        // listener's onResponseLoading is not called from here.
        super.a(total, current, isUploading);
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
    public void a(com.a.a.d.h<String> response) {
        String msg = response.a;
        if (msg == null) {
            msg = "";
        }
        client.logger.log("RESPONSE-Success:", msg);
        client.onResponseSuccess(requestCode, msg, listener);

        // Runs after onResponseSuccess; an empty body parses to null and skips the reLogin check.
        BaseResponse baseResponse = BaseResponse.get(BaseResponse.class, msg);
        if (baseResponse != null) {
            if ("1025".equals(baseResponse.errorCode)) {
                client.reLogin(context);
            }
        }

    }

    @Override
    public void b() {
        client.onResponseStart(requestCode, listener);
    }
}
