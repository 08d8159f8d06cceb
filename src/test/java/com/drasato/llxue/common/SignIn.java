package com.drasato.llxue.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.other.activity.LandingPageActivity;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tests' one way to sign in: through the landing page and the login screen, as a user does. */
public final class SignIn {

    /** The seed users' phones; every seed password is 123456. */
    public static final String U1 = "13800000001", U2 = "13800000002", U3 = "13800000003";

    private SignIn() {
    }

    /** Signs the seed user in; returns the Intent the login screen starts next (MainActivity for a finished account). */
    public static Intent as(String phone) throws Exception {
        return as(phone, "123456");
    }

    public static Intent as(String phone, String password) throws Exception {
        StubServer.start();
        // as after a logout: no saved session, and none in memory (statics outlive a test)
        SessionHelper.clearLoginCache(RuntimeEnvironment.getApplication());
        LLXApplication.loginUser = null;
        Activity landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        ActivityLauncher.startOther(landing, 1);
        Activity login = Robolectric.buildActivity(OtherActivity.class, shadowOf(landing).getNextStartedActivity())
                .setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
