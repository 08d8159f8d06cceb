/*
 * Lets the user build a list of schools and pick up to ten of them for comparison. Schools arrive
 * from the launching intent's ITEM extra and from type-0 SearchResultEvents. The static
 * compareItems holds every school shown, while selectedUuids holds the uuids picked for
 * comparison. Taps toggle a selection, a swipe-delete removes a school, and type-2 events, posted
 * when a school is removed on the comparison screen, deselect it. Every change refreshes the
 * adapter and re-checks whether the compare button is enabled.
 */
package com.drasato.llxue.compare.fragment;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.view.widget.swipe.OnMenuStateChangeListener;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuCreator;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenuListView;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.event.SearchResultEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.search.adapter.SearchResultAdapter;
import com.drasato.llxue.search.model.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

public class AddCompareSchoolFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private HeadBar headBar;
	SearchResultAdapter resultAdapter;
	/**
	 * Holds the uuids picked for comparison; each add path here keeps the list at ten or fewer,
	 * and the compare button is disabled while it is empty.
	 */
	List<String> selectedUuids = new ArrayList<String>();
	private ViewGroup rootView;
	private AddCompareSchoolFragment fragment;
	private SwipeMenuListView resultList;
	/**
	 * This list is static, so it outlives the fragment and is read directly by
	 * CompareMenuItemClickListener. It is cleared on the back button and in onDestroy so that the
	 * next screen starts empty.
	 */
	public static List<SearchResultItem> compareItems = new ArrayList<SearchResultItem>();
	TextView compareButton;

	private SearchResultItem initialItem;

	FragmentActivity activity;

	private void initViews() {
		headBar = (HeadBar) rootView.findViewById(R.id.headbar);
		headBar.setListener(this);

		resultList = (SwipeMenuListView) rootView.findViewById(R.id.lv_content);
		resultAdapter = new SearchResultAdapter(activity);
		resultList.setAdapter(resultAdapter);

		// The school the screen was opened with is listed and preselected.
		if (initialItem != null) {
			compareItems.add(initialItem);
			selectedUuids.add(initialItem.uuid);
			resultAdapter.setList(compareItems);
			resultAdapter.setKeywords(selectedUuids, true);
		}

		resultList.setOnItemClickListener(this);

		SwipeMenuCreator creator = new CompareSwipeMenuCreator(this);

		// set creator
		resultList.setMenuCreator(creator);

		// add item click listener
		resultList.setOnMenuItemClickListener(new CompareMenuItemClickListener(
				this));

		// add onSwipe listener
		OnMenuStateChangeListener listener = new CompareSwipeListener(this);
		resultList.setOnSwipeListener(listener);

		// add compare button listener
		compareButton = (TextView) rootView.findViewById(R.id.tv_compare);
		updateCompareButton();
		compareButton.setOnClickListener(new CompareClickListener(this));
	}

	final void updateCompareButton() {
		compareButton = (TextView) rootView.findViewById(R.id.tv_compare);

		// The button is disabled only for an empty selection, for example after the last selected
		// school is deselected or deleted.
		if (selectedUuids != null && selectedUuids.isEmpty()) {
			compareButton.setEnabled(false);
		} else {
			compareButton.setEnabled(true);
		}
	}

	@Override
	public void onBarBtnClick(View view) {
		super.onBarBtnClick(view);
		switch (view.getId()) {
		case R.id.headbar_left_btn:
			compareItems.clear();
			activity.finish();
			break;

		case R.id.headbar_right_btn:
			// Searching for another school is allowed only while fewer than ten are selected.
			if (selectedUuids.size() < 10) {
				ActivityLauncher.startSearchInput(activity, 1);
			} else {
				showToast("最多只能比较10项!");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the EventBus.getDefault().unregister(this) call in onDestroy.
		EventBus.getDefault().register(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// activity must be set before initViews, which builds the adapter and the swipe menu from
		// it.
		activity = getActivity();
		fragment = this;
		rootView = (ViewGroup) inflater.inflate(
				R.layout.compare_fragment_addcompareschoolfragment, container,
				false);

		initialItem = (SearchResultItem) activity.getIntent()
				.getSerializableExtra("ITEM");
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		compareItems.clear();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(BaseEvent event) {
		if (event instanceof SearchResultEvent) {
			int messageType = ((SearchResultEvent) event).type;
			// Type 0 carries a newly found school, which is always listed but is selected only
			// while fewer than ten are selected.
			if (messageType == 0) {
				SearchResultItem searchItem = ((SearchResultEvent) event).item;
				if (searchItem != null) {
					compareItems.add(searchItem);
					if (selectedUuids.size() < 10) {
						selectedUuids.add(searchItem.uuid);
					}

					resultAdapter.setList(compareItems);
					resultAdapter.setKeywords(selectedUuids, true);
					updateCompareButton();
				}

			} else if (messageType == 2) {
				// Type 2 carries the uuid in keyword; that uuid is deselected, but the school
				// stays listed.
				String uuid = ((SearchResultEvent) event).keyword;
				selectedUuids.remove(uuid);

				resultAdapter.setList(compareItems);
				resultAdapter.setKeywords(selectedUuids, true);
				updateCompareButton();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes compareItems, the list last given to the adapter. With ten selected,
		// tapping an unselected school shows the limit toast and changes nothing.
		String uuid = compareItems.get(position).uuid;
		if (selectedUuids.contains(uuid)) {
			selectedUuids.remove(uuid);
		} else {
			if (selectedUuids.size() < 10) {
				selectedUuids.add(uuid);
			} else {
				showToast("最多只能比较10项!");
			}
		}
		resultAdapter.setKeywords(selectedUuids, true);
		updateCompareButton();
	}
}
