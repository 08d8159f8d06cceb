package com.drasato.llxue.other.activity;

import android.os.Bundle;
import android.view.View;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.base.view.ActivityLauncher;

/**
 * The entry for a user without a login: login or register. Login and registration finish it from
 * LLXApplication.activities once they succeed.
 */
public class LandingPageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_activity_landing_page);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            ActivityLauncher.startOther(this, 1);
        } else if (v.getId() == R.id.btn_register) {
            ActivityLauncher.startRegister(this);
        }
    }
}
