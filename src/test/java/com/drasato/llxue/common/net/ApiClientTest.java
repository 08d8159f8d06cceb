package com.drasato.llxue.common.net;

import android.content.Context;

import com.a.a.d.f;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.search.callback.SearchResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApiClient reporting a failed request to its listener. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unreachableServerReportsTheFailureToTheListener() throws Exception {
        String[] error = new String[1];
        new SearchResponseHandler().postRequest("http://127.0.0.1:1/school/search", new f(), 2, new Listener() {
            @Override
            public void onResponseFailure(int code, String msg) {
                error[0] = msg;
            }
        }, context);

        Await.until(() -> error[0] != null);
    }

    private static class Listener implements ResponseListener<BaseResponse> {
        public void onResponseStart(int code) {
        }

        public void onResponseLoading(int code, long total, long current, boolean uploading) {
        }

        public void onResponseSuccess(int code, BaseResponse response, String body) {
        }

        public void onResponseFailure(int code, String error) {
        }
    }
}
