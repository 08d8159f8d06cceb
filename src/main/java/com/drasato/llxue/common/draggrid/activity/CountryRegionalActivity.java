/*
 * Shows the stored country and region list in a draggable grid, opens a search for a tapped item,
 * and writes the adapter's current list back to storage when the user leaves by the back key or
 * the head bar's left button. onCreate calls setupGrid only after setContentView and h.a(this),
 * because setupGrid uses the headBar and dragGrid fields.
 */
package com.drasato.llxue.common.draggrid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.a.a.g.a.d;
import com.a.a.h;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.draggrid.adapter.CountryRegionalAdapter;
import com.drasato.llxue.common.draggrid.model.CountryRegionalItem;
import com.drasato.llxue.common.draggrid.model.CountryRegionalManage;
import com.drasato.llxue.common.draggrid.view.DragGrid;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.main.view.HeadBar;

import java.util.ArrayList;

public class CountryRegionalActivity extends BaseActivity implements AdapterView.OnItemClickListener,HeadBar.onBtnClickListener{

	@d(a = R.id.headbar)
	private HeadBar headBar;

	@d(a = R.id.userGridView)
	private DragGrid dragGrid;

	CountryRegionalAdapter adapter;
	ArrayList<CountryRegionalItem> countryRegionalItems = new ArrayList<CountryRegionalItem>();
	boolean inEditMode = false;

	private void setupGrid() {
		headBar.setListener(this);
		// The context flag picks the source. When it is set, the manager returns the saved rows if
		// there are any. When it is not set, the manager resets storage to the default list and
		// sets the flag, so later visits load the saved order.
		boolean firstUser = PrefsHelper.getInstance(CountryRegionalActivity.this).isContextFlagSet(CountryRegionalActivity.this);
		countryRegionalItems = (ArrayList<CountryRegionalItem>) CountryRegionalManage.getManage(CountryRegionalActivity.this).getCountryRegionals(CountryRegionalActivity.this, firstUser);
		adapter = new CountryRegionalAdapter(CountryRegionalActivity.this, this.countryRegionalItems);
		dragGrid.setAdapter(adapter);
		dragGrid.setOnItemClickListener(this);
	}

	/**
	 * 保存所有国家或地区的选择状态
	 */
	private void saveCountryRegionals(){
		// Stored rows are deleted before the adapter's list is written, so rows from the previous
		// save are not kept alongside the new ones.
		CountryRegionalManage.getManage(CountryRegionalActivity.this).deleteAllChannel();
		CountryRegionalManage.getManage(CountryRegionalActivity.this).saveCountryRegional(adapter.getCountryRegionalList());
	}

	@Override
	public void onBackPressed() {
		// Leaving by the back key saves the list the same way the left head bar button does.
		saveCountryRegionals();
		super.onBackPressed();
	}

	@Override
	public void onBarBtnClick(View v) {
		switch (v.getId()){
			case R.id.headbar_left_btn://左侧按钮点击
				saveCountryRegionals();
				finish();
				break;
			default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_draggrid_activity);
		h.a(this);
		setupGrid();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap opens a search only while inEditMode is false, which is its starting value.
		if (!inEditMode) {
			// The position indexes the adapter's list in its current grid order, so after a drag
			// the tap resolves to whatever item now sits there.
			CountryRegionalItem item = adapter.getCountryRegionalItem(position);
			ActivityLauncher.startSearchResult(CountryRegionalActivity.this,"",item.name,0);
		}
	}

}
