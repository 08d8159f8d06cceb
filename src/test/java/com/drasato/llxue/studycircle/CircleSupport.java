package com.drasato.llxue.studycircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Server, login and waiting for the app's requests, for the study-circle and my-tab tests. */
public final class CircleSupport {

    /** The seed users' phones; every seed password is 123456. */
    public static final String U1 = "13800000001", U2 = "13800000002";

    private CircleSupport() {
    }

    /** Signs in on the login screen, as the user does (the app server's session and the chat sign-in). */
    public static void login(String phone) throws Exception {
        StubServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        SessionHelper.clearLoginCache(ctx);
        LLXApplication.loginUser = null;
        final Activity login = Robolectric.buildActivity(OtherActivity.class,
                new Intent(ctx, OtherActivity.class).putExtra("typeId", 1)).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
    }

    /**
     * Runs the main looper, 20 ms of its clock at a time (so layout passes happen), until the
     * condition holds; the HTTP stand-in answers on the main thread.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The texts shown in the rows of a list, header rows included. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays out a view at once, so that e.g. the rows of a list exist as child views. */
    public static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        return view;
    }
}
