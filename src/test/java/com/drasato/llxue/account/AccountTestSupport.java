package com.drasato.llxue.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.stubserver.StubServer;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: the server stand-in, screens started by their Intents, waiting for replies. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        StubServer.start();
        LLXApplication.loginUser = null; // statics outlive a test: the session is read from the device as after a start
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** OtherActivity with the typeId that ActivityLauncher.startOther puts. */
    static OtherActivity other(int typeId) throws Exception {
        return start(OtherActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class)
                .putExtra("typeId", typeId));
    }

    /** Statics outlive a test (PrefsHelper keeps its first preferences): put back the stage and forget the login. */
    static void forget() {
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.setSchoolMomentType("0");
        prefs.setCurrentSchoolMomentType("0");
        prefs.clearSavedPassword();
        LLXApplication.loginUser = null;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class of the activity started last, taking it off the list; null if none. */
    static String started() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
