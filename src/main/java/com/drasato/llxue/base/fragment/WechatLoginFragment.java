/*
 * Runs third-party sign-in and then the app's own sign-in. Weixin sends an auth request, QQ goes
 * through the tencent client, and Weibo goes through the SSO handler and a user-info listener.
 * Each route that reaches the app calls thirdLogin, whose reply arrives in onShare. A valid user
 * is saved for auto login and then logged into the chat server. showLoginStepTwo,
 * showLoginStepThree and showLoginComplete each open one screen and then call finishLogin.
 */
package com.drasato.llxue.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import com.easemob.chat.EMChatManager;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.event.RefreshEvent;
import com.drasato.llxue.other.LoginHandler;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.share.ShareListener;
import com.drasato.llxue.share.ShareParams;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 第三方登录（微信、QQ、新浪微博）：取得第三方身份后经 LoginHandler.thirdLogin 登录，再登录聊天服务器，
 * 并按用户的注册步骤进入相应页面。
 */
public class WechatLoginFragment extends BaseFragment implements ShareListener {

    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** 第三方账号类型：1 微信，2 QQ，3 新浪微博 */
    private static final int TYPE_WEIBO = 3;

    /**
     * Static and replaced by each onCreate, so it holds the client of the fragment created last.
     * It is null until then, and the static saveTokens reaches it through this field.
     */
    private static com.tencent.tauth.c_2 tencent;

    /** 新浪微博 SSO 授权，由 LoginButton 发起 */
    protected SsoHandler weiboSsoHandler;

    /** 新浪微博授权回调 */
    protected WeiboAuthListener2 eventHandler;

    /** 新浪微博用户信息回调：取得昵称和 uid 后登录 */
    RequestListener weiboListener = new WeiboUserListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiboSsoHandler = new SsoHandler(getActivity());
        eventHandler = new WeiboAuthListener2(this);
        // Uses the context field, which onAttach sets before onCreate runs.
        tencent = com.tencent.tauth.c_2.a(QQ_APP_ID, context.getApplicationContext());
    }

    /**
     * 保存 QQ 授权返回的 openid 和 token
     */
    static void saveTokens(JSONObject json) {
        String token = json.optString("access_token");
        String expires = json.optString("expires_in");
        String openId = json.optString("openid");
        // Tokens are stored only when both token and openid are present and onCreate has built the
        // client; otherwise the reply is ignored.
        if (tencent != null && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId)) {
            tencent.setAccessToken(token, expires);
            tencent.setOpenId(openId);
        }
    }

    protected void loginWithWeixin() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WEIXIN_APP_ID);
        // Without the Weixin app no request is sent, and the user is told why.
        if (!api.isWXAppInstalled()) {
            showToast("没有安装微信，暂不能登录");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "llxue_login";
        api.sendReq(req);
    }

    protected void loginWithQQ() {
        // Needs onCreate to have run, since tencent is null before that.
        tencent.login(getActivity(), "all", new QqLoginListener(this));
    }

    /**
     * 以第三方身份登录本应用
     */
    void thirdLogin(ShareParams params) {
        showProgress();
        new LoginHandler().thirdLogin(context, params, this);
    }

    /**
     * 记下当前登录用户的昵称，登录聊天服务器后用作昵称
     */
    void sessionIdLogin() {
        LoginUserDto dto = SessionHelper.getLoginUser(context);
        // The session id is left unchanged when no login is saved or the user name is null.
        if (dto != null && dto.respObject.user.userName != null) {
            LLXApplication.sessionId = dto.respObject.user.userName;
        }
    }

    void showLoginStepTwo() {
        ActivityLauncher.startGuideUserChoose(context);
        finishLogin();
    }

    void showLoginStepThree() {
        ActivityLauncher.startGuideUserChooseTopic(context);
        finishLogin();
    }

    void showLoginComplete() {
        ActivityLauncher.startMainActivity(context);
        finishLogin();
    }

    private void finishLogin() {
        // RefreshEvent is posted before the host activity closes. The fragment must still be
        // attached here, because getActivity is used without a check.
        EventBus.getDefault().post(new RefreshEvent());
        getActivity().finish();
    }

    @Override
    public void onShare(BaseResponse response, String content, ShareParams params) {
        // Parsed from the raw content; the response argument is not used.
        LoginUserDto dto = LoginUserDto.get(LoginUserDto.class, content);
        if (dto == null || !dto.result || dto.respObject == null || dto.respObject.user == null) {
            hideProgress();
            // A reply that does not parse shows a fixed failure text. One that parses but fails,
            // or has no user, shows the server's errorMsg.
            showToast(dto == null ? "登录失败" : dto.errorMsg);
            return;
        }
        // The third-party params are saved for auto login before the chat login starts, so they
        // are kept even if that login fails.
        PrefsHelper.getInstance(context).saveAutoLoginUser(true, params);
        String password = Md5Util.md5("123456");
        // The chat account is the user's uuid; LoginCallback2 receives the same uuid and password.
        EMChatManager.getInstance().login(dto.respObject.user.uuid, password,
                new LoginCallback2(this, dto.respObject.user.uuid, password));
    }

    @Override
    public void onError(String description) {
        hideProgress();
        showToast(description);
    }

    class WeiboUserListener implements RequestListener {
        @Override
        public void onComplete(String response) {
            JSONObject user;
            try {
                user = new JSONObject(response);
            } catch (Exception e) {
                hlog.error("WechatLoginFragment", e);
                return;
            }
            ShareParams params = new ShareParams();
            // Weibo users sign in with their screen name as name and their idstr as link.
            params.type = TYPE_WEIBO;
            params.name = user.optString("screen_name");
            params.link = user.optString("idstr");
            thirdLogin(params);
        }

        @Override
        public void onWeiboException(com.sina.weibo.sdk.c.c_2 e) {
            // Only the message is shown; no progress dialog is open at this point.
            showToast(e.getMessage());
        }
    }
}
