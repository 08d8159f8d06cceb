/*
 * Hosts ForgetPasswordFragment inside the shared other_main layout.
 */
package com.drasato.llxue.other.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.other.fragment.ForgetPasswordFragment;

public class ForgetPasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_main);
        // replace drops whatever fragment is already in detail_contain, so a recreated activity
        // ends up with a single fresh instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_contain,
                new ForgetPasswordFragment()).commit();
    }
}
