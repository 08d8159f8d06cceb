/*
 * Sends a login request to the server and handles the reply itself as its own ResponseListener.
 * There are two kinds of request: a phone login built from the saved credentials, and a
 * third-party login built from share params. Each entry method stores its context, and thirdLogin
 * also stores its callback and params, in fields before posting, because the response methods read
 * those fields later. A successful reply saves the session and the user's schoolMomentType. Any
 * failure is passed to the callback, if one was set.
 */
package com.drasato.llxue.other;

import android.content.Context;

import com.a.a.d.f;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.log.Logger;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.share.ShareListener;
import com.drasato.llxue.share.ShareParams;

/**
 * 账号登录及第三方登录
 */
public class LoginHandler implements ResponseListener<BaseResponse> {
    /**
     * Set by whichever login method ran last and read when the reply arrives, so one instance
     * should not have two requests in flight.
     */
    private Context context;
    /**
     * Only thirdLogin sets this, so a failure after login() reaches a callback only if an earlier
     * thirdLogin on this instance left one behind.
     */
    private ShareListener callback;
    /**
     * Kept only so that onShare can receive the same params that started the request.
     */
    private ShareParams thirdPartyInfo;

    public LoginHandler() {

    }

    /**
     * Posts the third-party account's name, link and type to THIRD_LOGIN, tagged with action code
     * 37 so that onResponseSuccess takes the 37 branch.
     */
    public void thirdLogin(Context context, ShareParams params, ShareListener callback) {
        this.context = context;
        thirdPartyInfo = params;
        this.callback = callback;
        try {
            HttpRequester httpRequester = new HttpRequester();

            f requestParams = new f();
            requestParams.b("userName", params.name);
            requestParams.b("tpid", params.link);
            // Concatenating with "" turns the type into a string before it is passed on.
            requestParams.b("type", params.type + "");
            requestParams.b("userPwd", Md5Util.md5("123456"));
            httpRequester.postRequest(ApiUrls.THIRD_LOGIN, requestParams, 37, this, context);
        } catch (Exception e) {
            // An exception while building or posting is only logged, and the callback is never
            // called, so the caller gets no answer.
            Logger.getInstance().error("thirdLogin errot:", e.toString());
        }
    }

    /**
     * Posts the phone number and password stored in PrefsHelper to LOGIN under action code 9, and
     * sends no callback of its own.
     */
    public void login(Context context) {
        this.context = context;
        try {
            HttpRequester httpRequester = new HttpRequester();

            f params = new f();
            params.b("userPhone", PrefsHelper.getInstance(context).getUserName());
            params.b("userPwd", PrefsHelper.getInstance(context).getUserPassword());
            // Any exception from here is swallowed with nothing logged.
            httpRequester.postRequest(ApiUrls.LOGIN, params, 9, this, context);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseStart(int action) {

    }

    @Override
    public void onResponseLoading(int action, long count, long current, boolean isLoading) {
    }

    /**
     * The same path handles both action codes. The server's result code goes to the callback, and
     * nothing is saved.
     */
    @Override
    public void onResponseFailure(int action, String resultCode) {
        if (callback != null) {
            callback.onError(resultCode);
        }
    }

    /**
     * Dispatches on the action code that the request was posted with. Any exception that escapes a
     * branch is caught and logged at the end.
     */
    @Override
    public void onResponseSuccess(int action, BaseResponse t, String responseString) {
        try {
            switch (action) {
                case 9:
                    LoginUserDto loginUserDto = LoginUserDto.get(LoginUserDto.class, responseString);
                    // An unparsable reply or one without respObject ends here silently, with no
                    // session saved and no callback.
                    if (loginUserDto == null || loginUserDto.respObject == null)
                        return;
                    // If saving fails, for example because respObject.user is null, the error is
                    // printed and the switch still finishes normally.
                    try {
                        /**
                         * 保存登录信息
                         */
                        SessionHelper.checkSavedLogin(responseString, context);
                        PrefsHelper.getInstance(context).setSchoolMomentType(loginUserDto.respObject.user.schoolMomentType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 37:
                    // A refused login is saved nowhere; onShare tells the user the server's reason.
                    if (t != null && t.result) {
                        SessionHelper.checkSavedLogin(responseString, context);
                        // The reply is parsed a second time here. If respObject or user is null,
                        // the exception jumps to the outer catch and skips onShare.
                        PrefsHelper.getInstance(context).setSchoolMomentType(LoginUserDto.get(LoginUserDto.class, responseString).respObject.user.schoolMomentType);
                    }
                    if (callback != null) {
                        callback.onShare(t, responseString, thirdPartyInfo);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().error("jdoe", e);
        }
    }

}
