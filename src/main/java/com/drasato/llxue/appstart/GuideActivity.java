package com.drasato.llxue.appstart;

import android.app.Activity;
import android.os.Bundle;

import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.other.session.SessionHelper;

/**
 * The launcher. It marks the first start, then routes by the saved login: to the main screen when
 * one is cached, else to the landing page.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper prefs = PrefsHelper.getInstance(this);
        if (prefs.isFirstStart()) {
            prefs.setFirstStart(false);
        }
        if (SessionHelper.hasLoginCache(this)) {
            ActivityLauncher.startMainActivity(this);
        } else {
            ActivityLauncher.startLandingPage(this);
        }
        finish();
    }
}
