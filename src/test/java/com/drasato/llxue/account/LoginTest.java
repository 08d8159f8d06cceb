/*
 * Drives the login screen, OtherActivity type 1, against the stub server. The tests cover a
 * successful login, the local password checks, silent renewal of an expired token and the
 * third-party login buttons. After each test forget() clears the saved password and the login
 * user.
 */
package com.drasato.llxue.account;

import static com.drasato.llxue.account.AccountTestSupport.*;
import static org.junit.Assert.*;

import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.R;
import com.easemob.chat.EMChatManager;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void forgetTheLogin() {
        forget();
    }

    @Test
    public void registeredUserIsSavedAndReachesTheScreenOfItsStep() throws Exception {
        OtherActivity a = other(1);
        type(a, R.id.login_username, "13800000001");
        type(a, R.id.login_password, "123456");
        click(a, R.id.login);
        // Login is asynchronous, so this waits for the screen to finish before checking what it
        // started and saved.
        Await.until(a::isFinishing);

        assertEquals(MainActivity.class.getName(), started());
        assertEquals("u1", SessionHelper.getLoginUser(a).respObject.user.uuid);
        assertEquals("13800000001", PrefsHelper.getInstance(a).getUserName());
        // Login also signs the user in to the chat service under its uuid.
        assertEquals("u1", EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void emptyShortOrWrongPasswordShowsItsMessageAndSavesNothing() throws Exception {
        OtherActivity a = other(1);
        type(a, R.id.login_username, "13800000001");
        click(a, R.id.login);
        // The missing and the five-digit password are each rejected with their own toast, checked
        // at once without waiting.
        assertEquals("请输入密码！", toast());
        type(a, R.id.login_password, "12345");
        click(a, R.id.login);
        assertEquals("请输入6位以上密码！", toast());

        type(a, R.id.login_password, "654321");
        click(a, R.id.login);
        // A six-digit but wrong password passes the local checks; the wait ends when the server's
        // reply replaces the toast, and after that nothing may be saved or started.
        Await.until(() -> !"请输入6位以上密码！".equals(toast()));
        assertNotEquals("请输入6位以上密码！", toast());
        assertFalse(a.isFinishing());
        assertFalse(SessionHelper.hasLoginCache(a));
        assertNull(started());
    }

    @Test
    public void runOutLoginIsRenewedSilentlyWithTheSavedCredentials() throws Exception {
        // Signs in, then has the stub server expire that token; opening the favourites screen must
        // log in again with the saved credentials and store a new token for the same user.
        SignIn.as("13800000002");
        String token = SessionHelper.getLoginUser(RuntimeEnvironment.getApplication()).respObject.authToken;
        StubServer.expireToken(token);
        other(10);
        Await.until(() -> SessionHelper.getLoginUser(RuntimeEnvironment.getApplication()) != null
                && !token.equals(SessionHelper.getLoginUser(RuntimeEnvironment.getApplication()).respObject.authToken));
        assertEquals("u2", SessionHelper.getLoginUser(RuntimeEnvironment.getApplication()).respObject.user.uuid);
        assertNotEquals(token, SessionHelper.getLoginUser(RuntimeEnvironment.getApplication()).respObject.authToken);
    }

    @Test
    public void thirdPartyButtonsAnswerNotInstalledOrCancelled() throws Exception {
        OtherActivity a = other(1);
        // On the test host WeChat is not installed and the Weibo authorization comes back
        // cancelled; the Tencent button must neither finish the screen nor store a session.
        click(a, R.id.login_wechat);
        assertEquals("没有安装微信，暂不能登录", toast());
        click(a, R.id.login_sina);
        assertEquals("已取消微博授权", toast());
        click(a, R.id.login_tencent);
        assertFalse(a.isFinishing());
        assertFalse(SessionHelper.hasLoginCache(a));
    }
}
