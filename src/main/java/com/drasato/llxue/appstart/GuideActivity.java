package com.drasato.llxue.appstart;

import android.app.Activity;
import android.os.Bundle;

import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

/**
 * The launcher. It marks the first start, then routes by the saved login as signing in does
 * (LoginCallback, by the user's registration step): step "0" to the stage screen, "1" to the topic
 * screen, else to the main screen; with no saved login to the landing page.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper prefs = PrefsHelper.getInstance(this);
        if (prefs.isFirstStart()) {
            prefs.setFirstStart(false);
        }
        LoginUserDto login = SessionHelper.getLoginUser(this);
        String step = login == null ? null : login.respObject.user.step;
        if (!SessionHelper.hasLoginCache(this)) {
            ActivityLauncher.startLandingPage(this);
        } else if ("0".equals(step)) {
            ActivityLauncher.startGuideUserChoose(this);
        } else if ("1".equals(step)) {
            ActivityLauncher.startGuideUserChooseTopic(this);
        } else {
            ActivityLauncher.startMainActivity(this);
        }
        finish();
    }
}
