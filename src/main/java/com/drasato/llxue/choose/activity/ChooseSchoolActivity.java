/*
 * Shows the school filter screen by placing a new ChooseSchoolFragment in the shared detail
 * container when the activity is created.
 */
package com.drasato.llxue.choose.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.choose.district.ChooseSchoolFragment;

/**
 * 筛选学校, hosts ChooseSchoolFragment, which finishes this activity from its head bar.
 */
public class ChooseSchoolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_main);
		// This runs on every onCreate, so after recreation a new fragment replaces the restored
		// one.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.detail_contain, new ChooseSchoolFragment()).commit();
	}
}
