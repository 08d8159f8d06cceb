package com.drasato.llxue.common.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.a.a.d.f;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.search.callback.SearchResponseHandler;
import com.drasato.llxue.search.model.SearchResultDto;
import com.drasato.llxue.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApiClient posting to the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void postDeliversTheParsedDtoToTheListener() throws Exception {
        BaseResponse[] got = new BaseResponse[1];
        f params = new f();
        params.b("schoolName", "Phillips");
        new SearchResponseHandler().postRequest(ApiUrls.SEARCH_URL, params, 2, new Listener() {
            @Override
            public void onResponseSuccess(int code, BaseResponse response, String body) {
                got[0] = response;
            }
        }, context);

        Await.until(() -> got[0] != null);
        assertEquals("Phillips Academy", ((SearchResultDto) got[0]).respObject.list.get(0).schoolName);
    }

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

    @Test
    public void errorCode1025LogsInAgainWithTheSavedCredentials() throws Exception {
        PrefsHelper.getInstance(context).saveEncryptedCredentials(true, "13800000001", Md5Util.md5("123456"));
        SessionHelper.checkSavedLogin("{\"respObject\":{\"authToken\":\"stale\",\"user\":{\"uuid\":\"u1\",\"tpType\":0}}}",
                context);
        LLXApplication.loginUser = null;

        new SearchResponseHandler().postRequest(ApiUrls.SEARCH_URL, new f(), 2, new Listener(), context);

        Await.until(() -> {
            String saved = SessionHelper.loadLoginJson(context);
            return saved != null && !saved.contains("\"stale\"");
        });
        assertEquals("u1", SessionHelper.getLoginUser(context).respObject.user.uuid);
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
