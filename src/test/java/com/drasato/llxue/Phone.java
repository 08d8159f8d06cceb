package com.drasato.llxue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.drasato.llxue.common.Await;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * "The phone": starts the server stand-in, launches the manifest's launcher activity with the real
 * Application class, follows each activity that a screen starts, and prints what each screen shows.
 * Where a screen starts nothing by itself it acts as a user: on the landing page it taps login, on the
 * login screen it signs in as the seed user 13800000001 / 123456, which leads to the main screen.
 * Not matched by Surefire's default includes; run with: mvn -B -q test -Dtest=Phone
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    @Test
    public void show() throws Exception {
        com.drasato.llxue.stubserver.StubServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("=== screen of " + cls.getSimpleName() + " ===");
            dump(a.getWindow().getDecorView(), 0);
            intent = Shadows.shadowOf(a).getNextStartedActivity();
            if (intent == null) intent = actAsUser(a);
        }
    }

    private static Intent actAsUser(Activity a) throws InterruptedException {
        if (a.findViewById(R.id.btn_login) != null) {
            a.findViewById(R.id.btn_login).performClick();
        } else if (a.findViewById(R.id.login_username) != null) {
            ((TextView) a.findViewById(R.id.login_username)).setText("13800000001");
            ((TextView) a.findViewById(R.id.login_password)).setText("123456");
            a.findViewById(R.id.login).performClick();
            Await.until(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        }
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    private static void dump(View v, int depth) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("  ".repeat(depth) + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
