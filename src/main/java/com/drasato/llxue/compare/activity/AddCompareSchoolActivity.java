/*
 * Hosts the add-to-compare screen: it inflates the other_main layout and puts a new
 * AddCompareSchoolFragment into its detail_contain container. The fragment reads the launching
 * intent itself.
 */
package com.drasato.llxue.compare.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.compare.fragment.AddCompareSchoolFragment;

public class AddCompareSchoolActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_main);
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.detail_contain, new AddCompareSchoolFragment())
		.commit();
	}
}
