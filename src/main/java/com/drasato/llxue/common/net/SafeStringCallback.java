package com.drasato.llxue.common.net;

import android.content.Context;

/**
 * Behaves as StringCallback, except that a body that is not JSON skips the errorCode check; used by
 * the postRequest overload without isNeedSid.
 */
class SafeStringCallback extends com.a.a.d.a.d<String> {
    final ApiClient client;
    final int requestCode;
    final ResponseListener listener;
    final Context context;

    SafeStringCallback(ApiClient client, int requestCode, ResponseListener l, Context context) {
        this.client = client;
        this.requestCode = requestCode;
        this.listener = l;
        this.context = context;
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        client.onResponseLoading(requestCode, total, current, isUploading, listener);
    }

    @Override
    public void a(com.a.a.c.c_2 error, String msg) {
        // A null message becomes "", so onResponseFailure never receives null.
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

        // Runs after onResponseSuccess. An empty body parses to null and skips the check, and an
        // unparsable body skips it as well.
        BaseResponse baseResponse = null;
        try {
            baseResponse = BaseResponse.get(BaseResponse.class, msg);
        } catch (RuntimeException e) {
            // Not a JSON body; the errorCode check does not apply.
        }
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
