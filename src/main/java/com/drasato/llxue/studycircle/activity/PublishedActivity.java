/*
 * Hosts PublishStudyCircleFragment in the ft_published container and hands every activity result
 * it receives on to that fragment with the same codes and data.
 */
package com.drasato.llxue.studycircle.activity;

import android.content.Intent;
import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.studycircle.fragment.PublishStudyCircleFragment;

/**
 *
 *			发布动态
 */
public class PublishedActivity extends BaseActivity {

	PublishStudyCircleFragment publishFragment = new PublishStudyCircleFragment();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		publishFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studycircle_activity_published);
        // replace puts this fragment instance into the container, in place of any fragment already
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.ft_published, publishFragment).commit();

	}


}
