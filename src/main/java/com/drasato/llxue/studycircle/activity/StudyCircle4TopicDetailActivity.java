/*
 * Shows the studycircle_topic_detail layout; onCreate only calls super and sets that content view,
 * nothing else.
 */
package com.drasato.llxue.studycircle.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

public class StudyCircle4TopicDetailActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studycircle_topic_detail);

	}
}
