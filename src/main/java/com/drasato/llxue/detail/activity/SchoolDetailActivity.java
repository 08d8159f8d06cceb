package com.drasato.llxue.detail.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

/**
 * Only inflates the school detail layout; its SchoolDetailFragment reads "schoolId" and
 * "needSchoolType" from this activity's intent.
 */
public class SchoolDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity_schooldetail);
	}
}
