/*
 * Exercises the settings-side account flows: logging out, changing the password and then resetting
 * it with a server-issued code, and sending feedback. Each flow signs in a seeded account with
 * `SignIn.as` where it needs one. It then checks the toast, the next screen started, and the
 * session left behind. Asynchronous server answers are awaited through the screen finishing or a
 * toast appearing. The stored login is forgotten after every test.
 */
package com.drasato.llxue.account;

import static com.drasato.llxue.account.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.other.activity.ForgetPasswordActivity;
import com.drasato.llxue.other.activity.LandingPageActivity;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.activity.SettingActivity;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clears the login after each test so the next one starts signed out.
     */
    @After
    public void forgetTheLogin() {
        forget();
    }

    @Test
    public void logoutClearsTheSessionAndShowsTheLandingPage() throws Exception {
        SignIn.as("13800000002");
        SettingActivity a = start(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Logging out must finish the settings screen and open the landing page. The test then
        // checks that the login is gone from all three places that can hold it: the cache, the
        // static application field and the session helper.
        click(a, R.id.loginout);
        Await.until(a::isFinishing);

        assertEquals(LandingPageActivity.class.getName(), started());
        assertFalse(SessionHelper.hasLoginCache(a));
        assertNull(LLXApplication.loginUser);
        assertNull(SessionHelper.getLoginUser(a));
    }

    @Test
    public void modifiedPasswordRefusesTheOldOneUntilAResetWithTheServersCode() throws Exception {
        // The password is changed on an account of its own, 13800000003, and reset again before
        // the test ends.
        SignIn.as("13800000003");
        // Page 5 of `OtherActivity` holds the old, new and confirm password fields used below.
        OtherActivity a = other(5);
        type(a, R.id.old_pas, "123456");
        type(a, R.id.new_pas, "654321");
        // The confirmation differs from the new password in its last digit. It is refused locally
        // with the mismatch toast, before any request, so no wait is needed.
        type(a, R.id.confirm_pas, "654320");
        click(a, R.id.modify);
        assertEquals("密码不一致！", toast());
        type(a, R.id.confirm_pas, "654321");
        click(a, R.id.modify);
        // A successful change finishes the screen, reopens `OtherActivity` and clears the session,
        // so the user must sign in again.
        Await.until(a::isFinishing);

        assertEquals("密码修改成功,请重新登录！", toast());
        assertEquals(OtherActivity.class.getName(), started());
        assertNull(SessionHelper.getLoginUser(a));

        OtherActivity again = other(1);
        type(again, R.id.login_username, "13800000003");
        // The old password "123456" is now refused by the server, and the failed attempt leaves no
        // login cache.
        type(again, R.id.login_password, "123456");
        click(again, R.id.login);
        Await.until(() -> "手机号或密码错误".equals(toast()));
        assertEquals("手机号或密码错误", toast());
        assertFalse(SessionHelper.hasLoginCache(again));

        ForgetPasswordActivity reset = start(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
        type(reset, R.id.user_phone, "13800000003");
        // Asking for a reset code makes the stub server record one for this phone. The wait holds
        // until it exists.
        click(reset, R.id.get_reg_code);
        Await.until(() -> StubServer.verificationCode("13800000003") != null);
        type(reset, R.id.reg_password, "123456");
        type(reset, R.id.sure_password, "123456");
        // A wrong code is tried first and must be refused. The real code then completes the reset
        // back to "123456".
        type(reset, R.id.verification_code, "000000");
        click(reset, R.id.button_reg);
        Await.until(() -> "验证码错误".equals(toast()));
        type(reset, R.id.verification_code, StubServer.verificationCode("13800000003"));
        click(reset, R.id.button_reg);
        Await.until(reset::isFinishing);
        assertEquals("修改密码成功，请重新登录。", toast());
        // Signing in again after the reset must reach the same account, uuid u3.
        SignIn.as("13800000003");
        assertEquals("u3", SessionHelper.getLoginUser(reset).respObject.user.uuid);
    }

    @Test
    public void feedbackIsRefusedEmptyAndSentWithText() throws Exception {
        // Page 8 of `OtherActivity` is the feedback form. This test needs no sign-in.
        OtherActivity a = other(8);
        // Submitting with empty content is refused locally with the "content cannot be empty"
        // toast. Once text is typed, the submit finishes the screen with the success toast.
        click(a, R.id.headbar_right_btn);
        assertEquals("内容不能为空！", toast());
        type(a, R.id.feedback_content, "希望增加更多学校");
        click(a, R.id.headbar_right_btn);
        Await.until(a::isFinishing);
        assertEquals("反馈成功！", toast());
    }
}
