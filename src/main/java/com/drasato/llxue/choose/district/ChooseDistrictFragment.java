/*
 * Shows a checkable list for one filter category chosen by typeId and reports the selection back
 * through EventBus. onCreate restores typeId, countryId and selectedNames from the arguments.
 * onActivityCreated takes the option lists from ChooseFilterOptions and lets initViews pick,
 * filter and sort the displayed items and mark the names already chosen. onItemClick edits
 * selectedNames. The confirm button, or a click that replaces the whole selection, posts a
 * ChooseEvent carrying the comma-joined names and filter values built by getSelectedNames and
 * getSelectedEnglishNames, then finishes the host activity.
 */
package com.drasato.llxue.choose.district;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.a.a.h;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.choose.adapter.DistrictAdapter;
import com.drasato.llxue.choose.filter.ChooseFilterOptions;
import com.drasato.llxue.choose.model.ChooseDistrictItem;
import com.drasato.llxue.event.ChooseEvent;
import com.drasato.llxue.main.view.HeadBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择分类下的选项列表界面（地域、语言成绩、留学年级、科目）
 */
public class ChooseDistrictFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private static final String TAG = ChooseDistrictFragment.class
			.getSimpleName();
	/**
	 * Points at the fragment whose view was created most recently; it is set in onCreateView and
	 * never cleared here.
	 */
	public static ChooseDistrictFragment instance;
	private FragmentActivity activity;

	@com.a.a.g.a.d(a = R.id.headbar)
	private HeadBar headBar;
	@com.a.a.g.a.d(a = R.id.lv_content)
	private ListView listView;

	/**
	 * Category shown: 1 regions, 2 language scores, 3 study grades, 4 subjects; any other value
	 * leaves the list empty and the confirm button only closes the screen.
	 */
	private int typeId;

	/**
	 * For regions, "0" to "3" pick the title, and the list keeps only items whose countryId equals
	 * this value.
	 */
	private String countryId = "";

	private DistrictAdapter adapter;

	/** 地域数据 */
	private List<ChooseDistrictItem> allCountryItems;
	/** 语言成绩数据 */
	private List<ChooseDistrictItem> languageAchievementItems;
	/** 留学年级数据 */
	private List<ChooseDistrictItem> abroadGradeItems;
	/** 科目数据 */
	private List<ChooseDistrictItem> subjectItems;

	/** 所有数据（由各种类数据趋于统一，填充此数据） */
	private List<ChooseDistrictItem> displayedItems = new ArrayList<ChooseDistrictItem>();
	/**
	 * Checked names, edited in place by onItemClick and sent with each ChooseEvent; "不限" is kept
	 * as the only entry whenever it is chosen or the last other name is unchecked.
	 */
	private List<String> selectedNames = new ArrayList<String>();
	/**
	 * Filled by getSelectedEnglishNames with the displayed items that match the selected names.
	 */
	private List<ChooseDistrictItem> selectedItemsForEnglish = new ArrayList<ChooseDistrictItem>();
	// 所选项（用于拼接中文名）
	private List<ChooseDistrictItem> selectedItems = new ArrayList<ChooseDistrictItem>();

	/**
	 * The framework instantiates fragments through this public no-argument constructor; fields
	 * keep their defaults until onCreate reads the arguments.
	 */
	public ChooseDistrictFragment() {
	}

	/**
	 * Keeps the values in fields and also in the arguments bundle under the keys onCreate reads
	 * back; selectedNames must be an ArrayList or the cast throws ClassCastException.
	 */
	public ChooseDistrictFragment(int typeId, String countryId,
			List<String> selectedNames) {
		this.typeId = typeId;
		this.countryId = countryId;
		this.selectedNames = selectedNames;
		Bundle args = new Bundle();
		args.putInt("typeId", typeId);
		args.putString("countryId", countryId);
		args.putStringArrayList("selectedNames", (ArrayList<String>) selectedNames);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made again by the system has only its arguments.
		typeId = getArguments().getInt("typeId");
		countryId = getArguments().getString("countryId");
		selectedNames = getArguments().getStringArrayList("selectedNames");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		instance = this;
		ViewGroup ll = (ViewGroup) inflater.inflate(
				R.layout.choose_other_fragment_district, container, false);
		h.a(this, ll);
		headBar.setListener(this);

		return ll;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		allCountryItems = ChooseFilterOptions.districts;
		languageAchievementItems = ChooseFilterOptions.tests;
		abroadGradeItems = ChooseFilterOptions.grades;
		subjectItems = ChooseFilterOptions.subjects;
		// initViews runs here, after onCreateView, since it uses headBar and listView.
		initViews();
	}

	private void initViews() {
		switch (typeId) {
		case 1:
			if ("0".equals(countryId)) {
				headBar.setTitle("美国");
			} else if ("1".equals(countryId)) {
				headBar.setTitle("英国");
			} else if ("2".equals(countryId)) {
				headBar.setTitle("加拿大");
			} else if ("3".equals(countryId)) {
				headBar.setTitle("澳大利亚");
			}
			// Copies the regions of the chosen country into the fragment's own ArrayList, e.g.
			// countryId "2" keeps only items whose countryId is "2"; sorting that copy leaves
			// ChooseFilterOptions.districts in its order.
			for (int i = 0; i < allCountryItems.size(); i++) {
				if (countryId.equals(allCountryItems.get(i).countryId)) {
					displayedItems.add(allCountryItems.get(i));
				}
			}
			// 对地域item进行排序。根据英文
			Collections.sort(displayedItems, new EnglishNameComparator(this));
			break;

		case 2:
			headBar.setTitle(getResources().getString(
					R.string.choose_item_language_achievement));
			// Types 2 to 4 show the shared ChooseFilterOptions list itself, unsorted, rather than
			// a copy.
			displayedItems = languageAchievementItems;
			break;

		case 3:
			headBar.setTitle(getResources().getString(
					R.string.choose_item_abroad_grade));
			displayedItems = abroadGradeItems;
			break;

		case 4:
			headBar.setTitle(getResources()
					.getString(R.string.choose_item_subjects));
			displayedItems = subjectItems;
			break;
		}

		adapter = new DistrictAdapter(activity);
		listView.setAdapter(adapter);
		adapter.setItems(displayedItems);
		listView.setOnItemClickListener(this);
		// 根据已选，状态设置
		adapter.setSelected(selectedNames, true);
	}

	@Override
	public void onBarBtnClick(View view) {
		// The back button closes the screen without posting any ChooseEvent.
		if (view.getId() == R.id.headbar_left_btn) {
			getActivity().finish();
		} else if (view.getId() == R.id.headbar_right_btn) {
			// 确定

			switch (typeId) {
			// All four cases post the joined names, the filter string, the type and the raw name
			// list; they differ only in typeId.
			case 1:
				// 包含，1：所选中文，2：所选英文
				String districts = getSelectedNames();
				String eFilter = getSelectedEnglishNames();

				EventBus.getDefault().post(
						new ChooseEvent(districts, eFilter, typeId,
								selectedNames));

				break;
			case 2:
				String tests = getSelectedNames();
				String eFilterTest = getSelectedEnglishNames();
				EventBus.getDefault().post(
						new ChooseEvent(tests, eFilterTest, typeId,
								selectedNames));
				break;
			case 3:
				String grades = getSelectedNames();
				String eFilterGrade = getSelectedEnglishNames();
				EventBus.getDefault().post(
						new ChooseEvent(grades, eFilterGrade, typeId,
								selectedNames));
				break;
			case 4:
				String subjects = getSelectedNames();
				String eFilterSub = getSelectedEnglishNames();
				EventBus.getDefault().post(
						new ChooseEvent(subjects, eFilterSub, typeId,
								selectedNames));
				break;
			}
			getActivity().finish();

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks on type 3 (one grade only) and on "不限" replace the whole selection and submit at
		// once. Other clicks toggle the name, e.g. ["不限"] then A gives ["A"], and unchecking A
		// again gives ["不限"].
		String name = displayedItems.get(position).name;
		if (typeId == 3) {
			selectedNames.clear();
			selectedNames.add(name);
			adapter.setSelected(selectedNames, true);

			submitSelection();
		} else if ("不限".equals(name)) {
			selectedNames.clear();
			selectedNames.add(name);
			adapter.setSelected(selectedNames, true);
			submitSelection();
		} else {
			if (selectedNames.contains(name)) {
				selectedNames.remove(name);
				if (selectedNames.size() == 0) {
					selectedNames.add("不限");
				} else {
					selectedNames.remove("不限");
				}
			} else {
				selectedNames.remove("不限");
				selectedNames.add(name);
			}
			adapter.setSelected(selectedNames, true);
		}

	}

	/**
	 * 获取所选项，中文
	 */
	public String getSelectedNames() {
		// When only "不限" is selected it is returned as is. Otherwise each selected name, in
		// selection order, is matched against displayedItems, every matching item is appended to
		// selectedItems, and their names are joined with commas, e.g. ["A","B"] gives "A,B"; names
		// not in the list are left out.
		StringBuilder builder = new StringBuilder();
		// 选择“不限”时，直接拼接所选名称
		if (selectedNames.size() ==1 && "不限".equals(selectedNames.get(0))) {
			
			if (selectedNames.size() > 0) {
				for (int i = 0; i < selectedNames.size(); i++) {
					if (i == selectedNames.size() - 1) {
						builder.append(selectedNames.get(i));
					} else {
						builder.append(selectedNames.get(i) + ",");
					}
				}
			}
			
		} else {
			// 获得名字对应的item。最终得：selectedItems
			if (selectedNames.size() > 0) {
				for (int i = 0; i < selectedNames.size(); i++) {
					for (int j = 0; j < displayedItems.size(); j++) {
						// 遍历
						if (selectedNames.get(i).equals(
								displayedItems.get(j).name)) {
							selectedItems.add(displayedItems.get(j));
						}
					}
				}
			}

			// The four branches join the same way, so the type does not change the result here.
			switch (typeId) {
			case 1:
				for (int i = 0; i < selectedItems.size(); i++) {
					if (i == selectedItems.size() - 1) {
						builder.append(selectedItems.get(i).name);
					} else {
						builder.append(selectedItems.get(i).name + ",");
					}
				}
				break;

			case 2:
				for (int i = 0; i < selectedItems.size(); i++) {
					if (i == selectedItems.size() - 1) {
						builder.append(selectedItems.get(i).name);
					} else {
						builder.append(selectedItems.get(i).name + ",");
					}
				}
				break;
			case 3:
				for (int i = 0; i < selectedItems.size(); i++) {
					if (i == selectedItems.size() - 1) {
						builder.append(selectedItems.get(i).name);
					} else {
						builder.append(selectedItems.get(i).name + ",");
					}
				}
				break;
			case 4:
				for (int i = 0; i < selectedItems.size(); i++) {
					if (i == selectedItems.size() - 1) {
						builder.append(selectedItems.get(i).name);
					} else {
						builder.append(selectedItems.get(i).name + ",");
					}
				}
				break;
			}

		}
		return builder.toString();
	}

	/**
	 * Posts the current selection the same way as the confirm button and closes the activity;
	 * onItemClick calls it for grade clicks and "不限" clicks.
	 */
	private void submitSelection() {
		switch (typeId) {
		case 1:
			EventBus.getDefault().post(
					new ChooseEvent(getSelectedNames(),
							getSelectedEnglishNames(), 1, selectedNames));
			break;

		case 2:
			EventBus.getDefault().post(
					new ChooseEvent(getSelectedNames(),
							getSelectedEnglishNames(), 2, selectedNames));
			break;

		case 3:
			EventBus.getDefault().post(
					new ChooseEvent(getSelectedNames(),
							getSelectedEnglishNames(), 3, selectedNames));
			break;

		case 4:
			EventBus.getDefault().post(
					new ChooseEvent(getSelectedNames(),
							getSelectedEnglishNames(), 4, selectedNames));
			break;
		}
		getActivity().finish();

	}

	/**
	 * Builds the comma-joined filter values in the same way as getSelectedNames, except that the
	 * text taken from each item depends on the type; "不限" alone is returned unchanged.
	 */
	public String getSelectedEnglishNames() {
		StringBuilder builder = new StringBuilder();
		// 选择“不限”时，直接拼接所选名称
		if (selectedNames.size() == 1 && "不限".equals(selectedNames.get(0))) {
			
			if (selectedNames.size() > 0) {
				for (int i = 0; i < selectedNames.size(); i++) {
					if (i == selectedNames.size() - 1) {
						builder.append(selectedNames.get(i));
					} else {
						builder.append(selectedNames.get(i) + ",");
					}
				}
			}
		} else {

			if (selectedNames.size() > 0) {
				for (int i = 0; i < selectedNames.size(); i++) {
					for (int j = 0; j < displayedItems.size(); j++) {
						// 遍历
						if (selectedNames.get(i).equals(
								displayedItems.get(j).name)) {
							selectedItemsForEnglish.add(displayedItems.get(j));
						}
					}
				}
			}

			// Regions (1) and subjects (4) take eName, language scores (2) the lowercased name,
			// and grades (3) the name with every "年级" removed, e.g. "9年级" becomes "9".
			switch (typeId) {
			case 1:
				for (int i = 0; i < selectedItemsForEnglish.size(); i++) {
					if (i == selectedItemsForEnglish.size() - 1) {
						builder.append(selectedItemsForEnglish.get(i).eName);
					} else {
						builder.append(selectedItemsForEnglish.get(i).eName
								+ ",");
					}
				}
				break;
			case 2:
				for (int i = 0; i < selectedItemsForEnglish.size(); i++) {
					if (i == selectedItemsForEnglish.size() - 1) {
						builder.append(selectedItemsForEnglish.get(i).name
								.toLowerCase());
					} else {
						builder.append(selectedItemsForEnglish.get(i).name
								.toLowerCase() + ",");
					}
				}
				break;
			case 3:
				for (int i = 0; i < selectedItemsForEnglish.size(); i++) {
					if (i == selectedItemsForEnglish.size() - 1) {
						builder.append(selectedItemsForEnglish.get(i).name
								.replaceAll("年级", ""));
					} else {
						builder.append(selectedItemsForEnglish.get(i).name
								.replaceAll("年级", "") + ",");
					}
				}
				break;
			case 4:
				for (int i = 0; i < selectedItemsForEnglish.size(); i++) {
					if (i == selectedItemsForEnglish.size() - 1) {
						builder.append(selectedItemsForEnglish.get(i).eName);
					} else {
						builder.append(selectedItemsForEnglish.get(i).eName
								+ ",");
					}
				}
				break;
			}

		}
		return builder.toString();
	}

}
