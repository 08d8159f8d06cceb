/*
 * Hosts the search bar and a two-tab pager holding RankingFragment and TuitionFragment, and drives
 * both lists only through EventBus TabEvents. A query from the bar's search action or the search
 * button is saved to history on a ThreadPool worker, hides the keyboard and is posted as a keyword
 * event. Page changes and tab double-clicks are posted along with the tab strip so each list can
 * redraw its own sort arrow. onCreate reads the initial keyword that initViews later puts into the
 * bar.
 */
package com.drasato.llxue.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.FragmentTabAdapter;
import com.drasato.llxue.base.fragment.BaseViewPagerFragment;
import com.drasato.llxue.common.database.DbManager;
import com.drasato.llxue.common.utils.ThreadPool;
import com.drasato.llxue.common.view.widget.pagertab.PagerTabClickListener;
import com.drasato.llxue.event.TabEvent;
import com.drasato.llxue.search.model.SearchHistory;
import com.drasato.llxue.search.view.SearchBar;

import de.greenrobot.event.EventBus;

public class SearchInputFragment2 extends BaseViewPagerFragment implements OnPageChangeListener, PagerTabClickListener {
	/**
	 * Obtained from DbManager when the fragment is constructed; HistorySaveTask writes history
	 * records through it on a worker thread.
	 */
	com.a.a.a_2 historyDao = DbManager.getInstance().getDefaultDb();
	SearchBar searchBar;
	private ImageView backButton;
	private TextView searchButton;
	private String keyWord = "";

	public static SearchInputFragment2 newInstance() {
		SearchInputFragment2 fragment = new SearchInputFragment2();
		return fragment;
	}

	@Override
	protected void addPages(FragmentTabAdapter fragmentTabAdapter) {
		// This fragment receives tab clicks and page changes for the strip and turns them into
		// TabEvents.
		tabStrip.setOnClickTabListener(this);
		tabStrip.setOnPageChangeListener(this);
		// initViews reads the fragment's view, which is set by the time onViewCreated calls
		// addPages.
		initViews();
		String[] title = getResources().getStringArray(R.array.searchresult_title_array);
		Bundle br1 = new Bundle();
		// Tab order fixes the strip indices the lists read: ranking is child 0 and tuition is
		// child 1.
		fragmentTabAdapter.addTab(title[0], "ranking", RankingFragment.class, br1);

		Bundle br2 = new Bundle();
		fragmentTabAdapter.addTab(title[1], "tuition", TuitionFragment.class, br2);
	}

	@Override
	protected void onPagerReady() {
		View view = tabStrip.getTabsLayout().getChildAt(0);
		TextView tabTextView = (TextView) view.findViewById(R.id.tv_title);
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_selected);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tabTextView.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The list fragments receive this as their page-selected event.
		EventBus.getDefault().post(new TabEvent(arg0, tabStrip, 2));
	}

	private void initViews() {
		View rootView = getView();
		searchBar = (SearchBar) rootView.findViewById(R.id.searchinput_search_bar);
		searchBar.setQueryText(keyWord);
		searchBar.setSearchBarListener(new SearchBarCallback(this));

		backButton = (ImageView) rootView.findViewById(R.id.searchinput_back_btn);
		backButton.setOnClickListener(new BackClickListener2(this));

		searchButton = (TextView) rootView.findViewById(R.id.searchinput_search_button);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		keyWord = intent.getStringExtra("keyWord");
	}

	public void saveSearchHistory(String data) {
		SearchHistory history = new SearchHistory();
		history.key = data;

		// The insert runs on a ThreadPool worker, not on the calling thread.
		ThreadPool.getInstance().execute(new HistorySaveTask(this, data));
	}

	/**
	 * Null or empty queries are ignored. Otherwise the query is saved, the keyboard hidden, and a
	 * keyword event posted, which makes both lists adopt it and refresh.
	 */
	final void performSearch(String data) {
		if (!TextUtils.isEmpty(data)) {
			saveSearchHistory(data);
			hideKeyboard();
			EventBus.getDefault().post(new TabEvent(data, 0));
		}
	}

	protected void hideKeyboard() {
		// Hiding needs a focused view for its window token; with no focus, or with the input mode
		// already set to hidden, nothing happens.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void onTabClick(View v, int position, boolean isDoubleClick) {
		View view = tabStrip.getTabsLayout().getChildAt(position);
		TextView tabTextView = (TextView) view.findViewById(R.id.tv_title);
		// Only a double click is posted; the lists treat it as the re-click event, and the one
		// whose strip index matches toggles its order.
		if (isDoubleClick) {
			EventBus.getDefault().post(new TabEvent(position, tabStrip, 1));
		}
	}
}
