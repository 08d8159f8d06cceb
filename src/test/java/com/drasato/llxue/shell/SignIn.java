package com.drasato.llxue.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.other.activity.LandingPageActivity;
import com.drasato.llxue.other.activity.OtherActivity;

import org.robolectric.Robolectric;

/** Signs in through the landing page and the login screen, as a user does; returns the Intent for MainActivity. */
final class SignIn {
    static Intent asSeedUser() throws InterruptedException {
        Activity landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        ActivityLauncher.startOther(landing, 1);
        Activity login = Robolectric.buildActivity(OtherActivity.class, shadowOf(landing).getNextStartedActivity())
                .setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        Await.until(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(login).getNextStartedActivity();
    }
}
