/*
 * Reads a category id (1 when absent), a country id and the already chosen names from the
 * launching intent. It then shows the other_main layout and puts the fragment that
 * ChooseItemFactory builds from those three values into its detail_contain container.
 */
package com.drasato.llxue.choose.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.choose.factory.ChooseItemFactory;

import java.util.ArrayList;

/**
 * 过渡界面, setContentView。容纳choose_other_fragment_district等。
 */
public class ChooseOtherActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int typeId = getIntent().getIntExtra("typeId", 1);
		String countryID = getIntent().getStringExtra("countryID");
		
		ArrayList<String> selectedNames = getIntent().getStringArrayListExtra(
				"chooseItems");

		setContentView(R.layout.other_main);

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.detail_contain,
						ChooseItemFactory.create(typeId, countryID, selectedNames)).commit();
	}

}
