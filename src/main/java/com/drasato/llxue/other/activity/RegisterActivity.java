/*
 * Starts registration by showing InputPhoneFragment in detail_contain. Results from activities it
 * launched are passed straight to that fragment.
 */
package com.drasato.llxue.other.activity;

import android.content.Intent;
import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.other.fragment.registration.InputPhoneFragment;

public class RegisterActivity extends BaseActivity {
    /**
     * Kept as a field so that onActivityResult can reach the same instance that was shown.
     */
    private BaseFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_main);
        fragment = new InputPhoneFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_contain,
                fragment).commit();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check also guards the case where no fragment has been created yet, because the field
        // is null until onCreate runs.
        if (fragment instanceof InputPhoneFragment) {
            ((InputPhoneFragment) fragment).onActivityResult(requestCode,
                    resultCode, data);
        }
    }
}
