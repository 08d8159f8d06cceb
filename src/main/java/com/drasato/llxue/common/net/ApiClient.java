/*
 * Sends GET, POST and download requests through HttpClient. Each request wraps the caller's
 * ResponseListener and request code in a callback object that reports back into this class. The
 * request methods add common session parameters (except downloads), log the full url, and store
 * and return what HttpClient gives back. Start and progress events reach the listener directly.
 * The string callbacks call reLogin when a body carries errorCode "1025".
 */
package com.drasato.llxue.common.net;

import android.content.Context;

import com.a.a.d.c_2;
import com.a.a.d.f;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.log.Logger;
import com.drasato.llxue.other.LoginHandler;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

public class ApiClient<T extends BaseResponse> {
    private static final String TAG = ApiClient.class.getSimpleName();

    Logger logger = Logger.getInstance();

    /**
     * Shared by every request on this instance and overwritten by each one; if HttpClient throws,
     * the exception is only logged and the earlier value, or null on the first call, is returned.
     */
    c_2<?> handler;

    /**
     * 重新登录
     */
    final void reLogin(Context context) {
        LoginUserDto loginUser = SessionHelper.getLoginUser(context);
        // With no stored user, or one lacking respObject or user, nothing is cleared and no login
        // is attempted.
        if (null != loginUser && null != loginUser.respObject && null != loginUser.respObject.user) {
            // Both branches first clear the cached session and the static
            // LLXApplication.loginUser. tpType 1, 2 or 3 calls thirdLogin with
            // PrefsHelper.getThirdPartyUser; any other value calls login.
            if (loginUser.respObject.user.tpType == 1 || loginUser.respObject.user.tpType == 2 || loginUser.respObject.user.tpType == 3) {
                SessionHelper.clearLoginCache(context);
                LLXApplication.loginUser = null;
                LoginHandler loginHandler = new LoginHandler();
                loginHandler.thirdLogin(context, PrefsHelper.getInstance(context).getThirdPartyUser(), null);
            } else {
                SessionHelper.clearLoginCache(context);
                LLXApplication.loginUser = null;
                LoginHandler loginHandler = new LoginHandler();
                loginHandler.login(context);
            }
        }
    }

    /**
     * Empty, as is onResponseSuccess, so nothing here passes success or failure on to the
     * ResponseListener unless a subclass overrides them.
     */
    public void onResponseFailure(int requestCode, String error, ResponseListener<T> l) {

    }

    public void onResponseSuccess(int requestCode, String content, ResponseListener<T> l) {

    }

    public void onResponseLoading(int requestCode, long total, long current, boolean isUploading, ResponseListener<T> l) {
        if (l != null) {
            l.onResponseLoading(requestCode, total, current, isUploading);
        }
    }

    public void onResponseStart(int requestCode, ResponseListener<T> l) {
        if (l != null) {
            l.onResponseStart(requestCode);
        }
    }

    public c_2<?> getRequest(String uri, f params, int requestCode, ResponseListener<T> l, Context context) {
        params = SessionHelper.addCommonParams(params, context);
        try {
            logger.log("REQUEST-GET:", uri + "?" + params.toString());
            // GET uses StringCallbackNoProgress, which does not forward progress to the listener.
            handler = HttpClient.get(uri, params, new StringCallbackNoProgress(this, requestCode, l, context));
        } catch (Exception e) {
            logger.error(TAG, e);
        }
        return handler;
    }

    public c_2<?> postRequest(String uri, f params, int requestCode, ResponseListener<T> l, Context context) {
        params = SessionHelper.addCommonParams(params, context);
        try {
            logger.log("REQUEST-POST:", uri + "?" + params.toString());
            // This overload uses SafeStringCallback, which skips the errorCode check on a body
            // that is not JSON.
            handler = HttpClient.post(uri, params, new SafeStringCallback(this, requestCode, l, context));
        } catch (Exception e) {
            logger.error(TAG, e);
        }
        return handler;
    }

    public c_2<?> postRequest(String uri, f params, int requestCode, ResponseListener<T> l, Context context, boolean isNeedSid) {
        // The common parameters come from addCommonParamsConditional, which receives isNeedSid;
        // responses go through StringCallback.
        params = SessionHelper.addCommonParamsConditional(params, context, isNeedSid);
        try {
            logger.log("REQUEST-POST:", uri + "?" + params.toString());
            handler = HttpClient.post(uri, params, new StringCallback(this, requestCode, l, context));
        } catch (Exception e) {
            logger.error(TAG, e);
        }
        return handler;
    }

    public c_2<?> downloadRequest(String uri, String target, int requestCode, ResponseListener<T> l, Context context) {
        try {
            logger.log("REQUEST-DOWNLOAD:", uri);
            // FileDownloadCallback reports the saved file's path as the success content.
            handler = HttpClient.download(uri, target, true, true, new FileDownloadCallback(this, requestCode, l));
        } catch (Exception e) {
            logger.error(TAG, e);
        }
        return handler;
    }

}
