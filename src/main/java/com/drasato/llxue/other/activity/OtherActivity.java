/*
 * One host activity for several screens. The typeId extra picks which fragment FragmentFactory
 * builds, and the "count" extra is passed along as the user's phone number. Activity results are
 * forwarded to the fragment only when it is a LoginFragment.
 */
package com.drasato.llxue.other.activity;

import android.content.Intent;
import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.other.factory.FragmentFactory;
import com.drasato.llxue.other.fragment.LoginFragment;

public class OtherActivity extends BaseActivity {
	BaseFragment	fragment	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the intent has no typeId, the factory receives 6.
		int typeId = getIntent().getIntExtra("typeId", 6);// 多个fragment通用一个activity
		String userPhoneNum = getIntent().getStringExtra("count");
		setContentView(R.layout.other_main);
		fragment = FragmentFactory.create(typeId, userPhoneNum);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.detail_contain, fragment).commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a LoginFragment gets this forwarded result; other fragment types built by the
		// factory are skipped.
		if (fragment instanceof LoginFragment) {
			((LoginFragment) fragment).onActivityResult(requestCode,
					resultCode, data);
		}
	}
}
