/*
 * Drives the account screens end to end against the stub server: the step-by-step sign-up, the
 * one-page sign-up form, and the two guide screens a new account passes through. Each step is
 * judged by which fragment sits in the wizard's container (read by step), by the toast shown, and
 * by what the session and preferences hold afterwards. Server replies arrive asynchronously, so
 * `Await.until` polls for the code, the next fragment or the finishing screen before any assertion
 * reads them. The login stored by a test is dropped after it, so no test starts signed in as
 * another test's user.
 */
package com.drasato.llxue.account;

import static com.drasato.llxue.account.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.R;
import com.drasato.llxue.appstart.GuideActivity;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.other.activity.GuideUserChooseActivity;
import com.drasato.llxue.other.activity.GuideUserChooseTopicActivity;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.activity.RegisterActivity;
import com.drasato.llxue.other.fragment.registration.InputNicknameFragment;
import com.drasato.llxue.other.fragment.registration.InputPhoneFragment;
import com.drasato.llxue.other.fragment.registration.PasswordFragment;
import com.drasato.llxue.other.fragment.registration.VerificationCodeFragment;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RegisterWizardTest {

    /**
     * Runs after every test so that a login saved by one test does not reach the next one.
     */
    @After
    public void forgetTheLogin() {
        forget();
    }

    /**
     * Eleven-digit number used as the new account. The test types it and also uses it as the key
     * for reading back the code the stub server issued to it.
     */
    private static final String PHONE = "13911112222";

    /**
     * The wizard swaps its current step into `R.id.detail_contain`. Returning that fragment as a
     * plain `Object` is enough, because the tests only check it with `instanceof` to learn which
     * step is showing.
     */
    private Object step(RegisterActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.detail_contain);
    }

    @Test
    public void newPhoneRegistersWithTheServersCodeAndLandsInTheGuide() throws Exception {
        RegisterActivity a = start(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        // The first Next is pressed before the agreement box is ticked. The screen refuses with
        // the agreement toast and stays on the phone step.
        type(a, R.id.user_phone, PHONE);
        click(a, R.id.btn_next);
        assertEquals("请先阅读并同意用户协议", toast());
        ((CheckBox) a.findViewById(R.id.rememberme)).setChecked(true);
        // Once the box is ticked, the move to the code step is checked at once, without waiting.
        // The code request then goes to the server in the background.
        click(a, R.id.btn_next);
        assertTrue(step(a) instanceof VerificationCodeFragment);

        // The stub server records the code only after the request reaches it. Reading it before
        // this wait could type null.
        Await.until(() -> StubServer.verificationCode(PHONE) != null);
        type(a, R.id.verification_code, StubServer.verificationCode(PHONE));
        click(a, R.id.btn_next);
        // Checking the code is a server round trip, so the password step is awaited rather than
        // asserted.
        Await.until(() -> step(a) instanceof PasswordFragment);

        // "123" has 3 characters, below the 6–20 range, so it is refused on the spot. "abc123" has
        // exactly 6 characters and passes, and the nickname step follows without waiting.
        type(a, R.id.reg_password, "123");
        click(a, R.id.btn_next);
        assertEquals("密码长度应为6-20位", toast());
        type(a, R.id.reg_password, "abc123");
        click(a, R.id.btn_next);
        assertTrue(step(a) instanceof InputNicknameFragment);
        // Done stays disabled until a nickname is typed.
        assertFalse(a.findViewById(R.id.btn_done).isEnabled());

        type(a, R.id.user_name, "新同学");
        click(a, R.id.btn_done);
        Await.until(a::isFinishing);

        // After sign-up the stage chooser is opened and the saved user has step "0". A guide
        // screen built afterwards with this session must route to the same chooser.
        assertEquals(GuideUserChooseActivity.class.getName(), started());
        assertEquals("新同学", SessionHelper.getLoginUser(a).respObject.user.userName);
        assertEquals("0", SessionHelper.getLoginUser(a).respObject.user.step);
        assertEquals(GuideUserChooseActivity.class.getName(), shadowOf(Robolectric.buildActivity(GuideActivity.class)
                .setup().get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeStaysOnTheCodeStepAndATurnOnTheLastStepStartsOver() throws Exception {
        // This test builds the controller itself so that it can keep it for the `recreate()`
        // below.
        StubServer.start();
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup();
        RegisterActivity a = screen.get();
        // A number of its own, so the code read back belongs to this registration and not to the
        // other test's phone.
        type(a, R.id.user_phone, "13911113333");
        ((CheckBox) a.findViewById(R.id.rememberme)).setChecked(true);
        click(a, R.id.btn_next);
        Await.until(() -> StubServer.verificationCode("13911113333") != null);
        // "000" is not the issued code. The server's refusal arrives as a toast, which is awaited,
        // and the wizard stays on the code step so the right code can still be typed.
        type(a, R.id.verification_code, "000");
        click(a, R.id.btn_next);
        Await.until(() -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());
        assertTrue(step(a) instanceof VerificationCodeFragment);

        type(a, R.id.verification_code, StubServer.verificationCode("13911113333"));
        click(a, R.id.btn_next);
        Await.until(() -> step(a) instanceof PasswordFragment);
        type(a, R.id.reg_password, "abc123");
        click(a, R.id.btn_next);
        assertTrue(step(a) instanceof InputNicknameFragment);
        // A turn of the device makes every step again; the screen starts over at the phone.
        RegisterActivity turned = screen.recreate().get();
        assertTrue(step(turned) instanceof InputPhoneFragment);
    }

    @Test
    public void registerScreenShowsTheServersRefusal() throws Exception {
        // Opens page 2 of `OtherActivity`, whose one-screen form holds every field typed below.
        OtherActivity a = other(2);
        type(a, R.id.user_name, "新同学");
        type(a, R.id.user_phone, "13911114444");
        // A six-digit wrong code. The server refuses it with the code-error toast and the form
        // stays open, so nothing was registered.
        type(a, R.id.verification_code, "000000");
        type(a, R.id.reg_password, "abc123");
        click(a, R.id.button_reg);
        Await.until(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void guideSavesTheStageAndTheTopicsThenOpensTheMainScreen() throws Exception {
        // The guide needs a signed-in seeded account, because the chosen stage and step are
        // written into its session user.
        SignIn.as("13800000002");
        GuideUserChooseActivity stage = start(GuideUserChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideUserChooseActivity.class));
        // Pressing the header button before any stage is picked gives the "choose your stage"
        // toast and saves nothing.
        click(stage, R.id.headbar_right_btn);
        assertEquals("请选择你的阶段", toast());
        GridView grid = (GridView) stage.findViewById(R.id.gv_schoolmoment);
        // Picking grid position 1 saves "1" both in the preferences and in the session user, and
        // moves the user's step to "1".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        click(stage, R.id.headbar_right_btn);
        Await.until(stage::isFinishing);
        assertEquals(GuideUserChooseTopicActivity.class.getName(), started());
        assertEquals("1", PrefsHelper.getInstance(stage).getCurrentSchoolMomentType());
        assertEquals("1", SessionHelper.getLoginUser(stage).respObject.user.schoolMomentType);
        assertEquals("1", SessionHelper.getLoginUser(stage).respObject.user.step);

        GuideUserChooseTopicActivity topics = start(GuideUserChooseTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideUserChooseTopicActivity.class));
        ListView list = (ListView) topics.findViewById(R.id.lv_content);
        // The topics arrive from the server. The test waits for more than two rows before clicking
        // row 1.
        Await.until(() -> list.getCount() > 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        click(topics, R.id.headbar_right_btn);
        Await.until(topics::isFinishing);
        assertEquals(MainActivity.class.getName(), started());
        // Finishing the topics step opens the main screen and moves step to "2", while the stage
        // saved earlier stays "1".
        assertEquals("2", SessionHelper.getLoginUser(topics).respObject.user.step);
        assertEquals("1", SessionHelper.getLoginUser(topics).respObject.user.schoolMomentType);
    }
}
