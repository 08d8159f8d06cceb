/*
 * Shows a side-by-side comparison of schools. The school ids passed in the intent are joined and
 * sent to the school info API, and the returned schools are shown in a list with one row group per
 * label, under sticky section headers. onCreate must pick the label set, set the content view and
 * find the views before setupList builds the adapters and sends the first request. schoolItems is
 * the single list of schools, and sectionedItems holds one reference to it per label; both are
 * rebuilt after each fetch or removal. A removal is also posted on EventBus so that the add screen
 * can deselect that school.
 */
package com.drasato.llxue.compare.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.compare.adapter.SchoolActionListener;
import com.drasato.llxue.compare.adapter.SchoolCompareAdapter;
import com.drasato.llxue.compare.model.SchoolInfoDto;
import com.drasato.llxue.compare.model.SchoolInfoItem;
import com.drasato.llxue.compare.response.SchoolInfoResponseHandler;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.event.SearchResultEvent;
import com.drasato.llxue.event.UserIdEvent;

import dev.seltadex.libs.astickyheader.Section;
import dev.seltadex.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 学校对比activty
 */
public class CompareSchoolActivity extends BaseActivity implements
		SchoolActionListener {

	private static final String TAG = CompareSchoolActivity.class
			.getSimpleName();

	private ListView schoolListView;
	private Intent intent;
	private ArrayList<String> schoolIds;

	private LinearLayout topLayout;
	public List<SchoolInfoItem> schoolItems = new ArrayList<SchoolInfoItem>();

	private SchoolCompareAdapter adapter;

	public static String[] currentLabels;
	private String[] currentSectionTitles;
	private Integer[] currentSectionOffsets;


	Context context;

	/**
	 * sectionOffsets holds indexes into this array, so inserting or removing a label means
	 * shifting every later offset.
	 */
	private static final String[] schoolLabels = new String[] {
			"网址",
			"地址",
			"区域",
			"所在城市",
			"校区坐落",
			"性质","住宿方式",
			"本科生人数",
			"建校时间",
			"师生比例",
			"国际生比例",
			"男女生比例",
			"录取率",
			"常规申请截止日期(RD)",
			"申请费",
			"SAT成绩要求",
			"托福成绩要求",
			"是否接受雅思成绩","是否有提前录取(ED)",
			"提前录取(ED)截止日期",
			"提前批录取率",
			"是否有提前行动（EA）",
			"提前行动（EA）截止日期",
			"是否需要面试",
			"是否提供有条件录取",
			"是否需要SAT Ⅱ成绩",
			"是否需要SAT或ACT成绩",
			"SAT/ACT递交截止日期",
			"邮箱",
			"电话",
			"学费",
			"住宿费",
			"是否提供奖学金",
			"热门专业【即最受欢迎5大专业】",
			"4年毕业率",
			"6年毕业率" };
	private static final String[] sectionTitles = new String[] {
		"学校概况",
		"申请信息",
		"联系方式",
		"留学费用",
		"院系/专业",
		"毕业/就业"
	};
	/**
	 * Gives the label index where each title in sectionTitles starts, one per title and in the
	 * same order: 12 puts 申请信息 before 录取率, the 13th label, and 28 puts 联系方式 before 邮箱.
	 */
	private static final Integer[] sectionOffsets = new Integer[] {
		0,
		12,
		28,
		30,
		33,
		34
	};
	
	private static final String[] schoolLabelsAlt = new String[] {
		"网址",
		"地址",
		"区域",
		"学校性质",
		"学校类型",
		"住宿方式",
		"年级设置",
		"开放年级",
		"学生人数",
		"国际生比例",
		"AP课堂数量",
		"建校时间",
		"校园面积",
		"宗教背景",
		"教育认证",
		"班级大小",
		"SAT平均分",
		"升学率",
		"师生比例",
		"教师资质",
		"录取率",
		"申请截止日期",
		"接受的语言测试",
		"是否要求SSAT成绩",
		"是否提供ESL",
		"邮箱",
		"电话",
		"学费/年(寄宿)",
		"学费/年(走读)",
		"奖学金比例"
	};
	private static final String[] sectionTitlesAlt = new String[] {
		"学校概况",
		"教学质量",
		"申请信息",
		"联系方式",
		"留学费用"
	};
	/**
	 * Uses the same scheme for the alternate labels: 15 opens 教学质量 at 班级大小 and 25 opens 联系方式 at
	 * 邮箱. This array must stay the same length as sectionTitlesAlt.
	 */
	private static final Integer[] sectionOffsetsAlt = new Integer[] {
		0,
		15,
		20,
		25,
		27
	};

	private ArrayList<Section> stickyHeaders = new ArrayList<Section>();

	public static boolean loaded = false;

	/**
	 * Holds one entry per current label, and each entry is the schoolItems list itself, not a
	 * copy.
	 */
	public List<List<SchoolInfoItem>> sectionedItems;


	HorizontalScrollView headerScroll;
	private View.OnTouchListener touchListener = new CompareSchoolTouchListener(this);

	/**
	 * Posts the comma-joined ids under the key schoolIds with request code 3. Any exception while
	 * building or posting is only logged, and the list stays as it was.
	 */
	private void requestSchools(String schoolIds) {
		try {
			SchoolInfoResponseHandler responseHandler = new SchoolInfoResponseHandler();
			f params = new f();
			params.b("schoolIds", schoolIds);
			responseHandler.postRequest(ApiUrls.SCHOOL_INFO, params,
					3, this, context);
		} catch (Exception e) {
			hlog.log(TAG, e);
		}
	}

	/**
	 * 显示搜索到更多学校
	 */
	private void showSchools(List<SchoolInfoItem> items) {
		// Appends rather than replaces, so schools from a later UserIdEvent fetch join those
		// already shown.
		schoolItems.addAll(items);

		// Clearing first is needed, otherwise each call would add another currentLabels.length
		// entries.
		sectionedItems.clear();
		adapter.setSelectedSchools(schoolItems);
		for (int i = 0; i < currentLabels.length; i++) {
			sectionedItems.add(schoolItems);
		}
		adapter.setSchoolGroups(sectionedItems);

	}

	private void initLabels() {
		// A stored type of "0" selects the alternate labels, titles and offsets; any other value,
		// including null, selects the default set. This must run before setupList, which reads all
		// three.
		if ("0".equals(PrefsHelper.getInstance(context).getSchoolMomentType())) {
			currentLabels = schoolLabelsAlt;
			currentSectionTitles = sectionTitlesAlt;
			currentSectionOffsets = sectionOffsetsAlt;
		} else {
			currentLabels = schoolLabels;
			currentSectionTitles = sectionTitles;
			currentSectionOffsets = sectionOffsets;
		}
	}
	
	public void initViews() {
		topLayout = (LinearLayout) findViewById(R.id.toplayout);
		headerScroll = (HorizontalScrollView) topLayout.findViewById(R.id.horizontalScrollView);
		schoolListView = (ListView) findViewById(R.id.listView);
		
		// Touches on the list are forwarded so that horizontal drags on the rows also reach
		// headerScroll.
		schoolListView.setOnTouchListener(touchListener);
	}

	@Override
	public void onRemoveSchool(int position) {
		hlog.log(TAG, "要移除的条目位置" + position);
		if (schoolItems != null && schoolItems.size() > 0) {

			// Type 2 makes AddCompareSchoolFragment drop the event's uuid from its selection. The
			// uuid must be read here, before the remove below.
			EventBus.getDefault().post(new SearchResultEvent(schoolItems.get(position).uuid, 2));

			schoolItems.remove(position);
			sectionedItems.clear();

			adapter.setSelectedSchools(schoolItems);
			for (int i = 0; i < currentLabels.length; i++) {
				sectionedItems.add(schoolItems);
			}
			adapter.setSchoolGroups(sectionedItems);
		}
	}

	public void setupList() {
		// Reuses an existing list; stickyHeaders, however, is never cleared, so a second call
		// would add each section again.
		if (sectionedItems == null) {
			sectionedItems = new ArrayList<List<SchoolInfoItem>>();
		}
		adapter = new SchoolCompareAdapter(context, topLayout);
		adapter.setActionListener(this);

		// Pairs each offset with the title at the same index, so the two current arrays must have
		// equal length.
		for (int i = 0; i < currentSectionOffsets.length; i++) {
			stickyHeaders.add(new Section(currentSectionOffsets[i], currentSectionTitles[i]));
		}
		
		SimpleSectionedListAdapter stickyAdapter = new SimpleSectionedListAdapter(this,adapter, R.layout.list_item_header, R.id.header);
		stickyAdapter.setSections(stickyHeaders.toArray(new Section[0]));

		// For example, 36 default labels give 36 entries, all pointing at the still-empty
		// schoolItems until the response arrives.
		for (int i = 0; i < currentLabels.length; i++) {
			sectionedItems.add(schoolItems);
		}

		adapter.setSelectedSchools(schoolItems);
		adapter.setSchoolGroups(sectionedItems);

		schoolListView.setAdapter(stickyAdapter);

		StringBuilder sb = new StringBuilder();
		// Joins the ids with commas, so ["a","b"] becomes "a,b"; null or empty ids give "" and the
		// request is still sent.
		if (schoolIds != null && schoolIds.size() > 0) {
			for (int i = 0; i < schoolIds.size(); i++) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(schoolIds.get(i));
			}
		}
		requestSchools(sb.toString());
	}

	@Override
	public void onAddSchool() {
		ActivityLauncher.startSearchInput(context, 1);

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Labels are chosen first because setupList depends on them.
		initLabels();
		
		// This registration is paired with the EventBus.getDefault().unregister(this) call in onDestroy.
		EventBus.getDefault().register(this);

		intent = getIntent();
		// The launching intent must carry extras with the id list under getSchoolIds, otherwise
		// this line throws.
		schoolIds = intent.getExtras().getStringArrayList("getSchoolIds");

		setContentView(R.layout.compare_compareschool_activity);
		// context must be set before setupList, which passes it to the adapter and to the request.
		context = this;
		initViews();

		
		setupList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A non-empty UserIdEvent id string is sent as the schoolIds parameter, and the schools it
	 * returns are appended to those already shown.
	 */
	public void onEventMainThread(BaseEvent event) {
		if (event instanceof UserIdEvent) {
			String userIds = ((UserIdEvent) event).id;
			if (!TextUtils.isEmpty(userIds)) {
				requestSchools(userIds);
			}
		}
	}

	@Override
	public void onResponseFailure(int code, String errorMessage) {
		super.onResponseFailure(code, errorMessage);
		Toast.makeText(this, "请求失败，请重新尝试！", Toast.LENGTH_SHORT).show();
		hideProgress();
		// Any failed request closes the comparison screen after the toast.
		finish();
	}

	@Override
	public void onResponseStart(int code) {
		super.onResponseStart(code);
		showProgress("加载数据中...", true);
	}

	@Override
	public void onResponseSuccess(int code, BaseResponse response,
			String jsonString) {
		super.onResponseSuccess(code, response, jsonString);
		SchoolInfoDto schoolInfoDto = (SchoolInfoDto) response;
		// A null response or missing schoolInfos adds nothing, but hideProgress below still runs.
		if (schoolInfoDto != null && schoolInfoDto.respObject != null
				&& schoolInfoDto.respObject.schoolInfos != null) {

			showSchools(schoolInfoDto.respObject.schoolInfos);
		}
		hideProgress();
	}

}
