/*
 * Shows the studycircle_person layout; onCreate only calls super and sets that content view, with
 * no further setup.
 */
package com.drasato.llxue.studycircle.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

/**
 *
 *	 用户主页
 */
public class StudyCircle4PersonActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studycircle_person);

		
	}
	

}
