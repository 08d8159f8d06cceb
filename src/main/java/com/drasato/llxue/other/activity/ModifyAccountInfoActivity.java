/*
 * Passes the "title" and "content" intent extras to a new ModifyAccountInfoFragment and shows it
 * in detail_contain.
 */
package com.drasato.llxue.other.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.other.fragment.ModifyAccountInfoFragment;

public class ModifyAccountInfoActivity extends BaseActivity {
    private ModifyAccountInfoFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_main);
        // getStringExtra returns null for a missing extra, so the fragment can receive null title
        // or content.
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        fragment = new ModifyAccountInfoFragment(title,content);
                getSupportFragmentManager().beginTransaction().replace(R.id.detail_contain,
                fragment).commit();
    }

}
