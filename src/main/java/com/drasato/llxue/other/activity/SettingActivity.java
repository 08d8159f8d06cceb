/*
 * Shows SettingFragment inside the shared other_main layout. All the settings behaviour lives in
 * that fragment.
 */
package com.drasato.llxue.other.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.other.fragment.SettingFragment;

/**
 * for　application setting
 */
public class SettingActivity extends BaseActivity {
    private SettingFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_main);
        fragment = new SettingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_contain,
                fragment).commit();
    }


}
