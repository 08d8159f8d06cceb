/*
 * Shows the discover tab. onCreateView inflates the discover layout and makes this fragment the
 * click listener of its three rows. It also passes the tab bar's selections to MainActivity.self.
 * Row clicks come back through onViewClick, which tells the rows apart by view id. It acts only on
 * the study-circle row, by starting Main2Activity; clicks on the special-column and activities
 * rows reach the default branch and do nothing.
 */
package com.drasato.llxue.discover.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.g.a.d;
import com.a.a.h;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.common.view.widget.uitableview.OnViewClickListener;
import com.drasato.llxue.common.view.widget.uitableview.TwoTextViewWithArrowUseAttrs;
import com.drasato.llxue.main.activity.Main2Activity;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.main.view.TabBar;

/**
 * 发现Fragment
 * 
 */
public class DiscoverFragment extends BaseFragment implements OnViewClickListener {

	private final static String TAG = DiscoverFragment.class.getSimpleName();

	@d(a = R.id.fragment_main_discoverfragment_tab_bar)
	private TabBar tabBar;
	/** 特色专栏 */
	@d(a = R.id.special_column)
	private TwoTextViewWithArrowUseAttrs specialColumn;
	/** 活动 */
	@d(a = R.id.activities)
	private TwoTextViewWithArrowUseAttrs activities;
	/** 学习圈 */
	@d(a = R.id.studycircle)
	private TwoTextViewWithArrowUseAttrs studycircle;

	/**
	 * 初始化主界面
	 */
	private void initContentView() {
		// All three rows report to the same onViewClick, so each row's view id is what selects the
		// action.
		specialColumn.setListener(this);
		activities.setListener(this);
		studycircle.setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hlog.debug(TAG, "onCreateView");
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.main_fragment_discoverfragment, container, false);
		h.a(this, rootView);
		initContentView();
		// The listener is whatever MainActivity.self holds when this view is built; a later change
		// to that static is not seen.
		tabBar.setTabSelectedListener(MainActivity.self);

		return rootView;
	}

	@Override
	public void onViewClick(View clickView) {
		// Only the study-circle id has a case; every other id, including the other two rows, is
		// ignored.
		switch (clickView.getId()) {
		case R.id.studycircle:
			Intent intent = new Intent(getActivity(), Main2Activity.class);
			getActivity().startActivity(intent);
			break;

		default:
			break;
		}
	}
}
