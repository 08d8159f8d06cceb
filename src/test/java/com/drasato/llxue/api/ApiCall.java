package com.drasato.llxue.api;

import com.a.a.d.f;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.stubserver.StubServer;
import org.robolectric.RuntimeEnvironment;

/** Posts one request through an app client and waits on the main looper for what it delivers. */
final class ApiCall implements ResponseListener<BaseResponse> {
    BaseResponse dto;
    String body;
    String error;

    static BaseResponse post(ApiClient<BaseResponse> client, String url, int code, String... kv) throws Exception {
        return run(client, url, code, params(kv)).dto;
    }

    static f params(String... kv) {
        f p = new f();
        for (int i = 0; i < kv.length; i += 2) p.b(kv[i], kv[i + 1]);
        return p;
    }

    static ApiCall run(ApiClient<BaseResponse> client, String url, int code, f params) throws Exception {
        ApiCall call = new ApiCall();
        client.postRequest(url, params, code, call, RuntimeEnvironment.getApplication());
        Await.until(() -> call.dto != null || call.error != null);
        return call;
    }

    /** Starts the server stand-in (once) and drops any saved session and school stage choice. */
    static void fresh() throws Exception {
        StubServer.start();
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setSchoolMomentType("0");
        SessionHelper.clearLoginCache(RuntimeEnvironment.getApplication());
        LLXApplication.loginUser = null;
    }

    /** Starts the server stand-in, logs a seed user in through HttpRequester and keeps the session. */
    static String login(String phone) throws Exception {
        fresh();
        ApiCall call = run(new HttpRequester(), ApiUrls.LOGIN, 9,
                params("userPhone", phone, "userPwd", Md5Util.md5("123456")));
        SessionHelper.checkSavedLogin(call.body, RuntimeEnvironment.getApplication());
        return SessionHelper.getLoginUser(RuntimeEnvironment.getApplication()).respObject.user.uuid;
    }

    @Override
    public void onResponseStart(int requestCode) {
    }

    @Override
    public void onResponseLoading(int requestCode, long total, long current, boolean isUploading) {
    }

    @Override
    public void onResponseSuccess(int requestCode, BaseResponse dto, String body) {
        this.body = body;
        this.dto = dto;
    }

    @Override
    public void onResponseFailure(int requestCode, String error) {
        this.error = error;
    }
}
