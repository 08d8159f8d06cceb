/*
 * Builds a school-filter screen: grids of single-choice options, two seek bars for ranking and
 * tuition, and four rows that open separate chooser screens whose picks come back as events. Every
 * filter change calls requestSchools, which turns the current state into parameters through
 * buildRequestParams and posts them with request code 5. The response only updates the
 * eligible-school count and the progress spinner. The school moment type read from PrefsHelper
 * picks which sections are visible and which filters are sent: "0" uses the school grids with the
 * language and grade rows, and any other value uses the college type, TOEFL and SAT grids with the
 * subjects row. initViews creates every adapter before it calls resetFilters, which reads all of
 * them.
 */
package com.drasato.llxue.choose.district;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.a.a.h;
import com.a.a.d.f;
import com.a.a.g.a.d;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.event.ChooseEvent;
import com.drasato.llxue.event.ReloadEvent;
import com.drasato.llxue.choose.adapter.ChooseOptionAdapter;
import com.drasato.llxue.choose.filter.ChooseFilterOptions;
import com.drasato.llxue.choose.model.ChooseSchoolDto;
import com.drasato.llxue.choose.response.ChooseResponseHandler;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.DensityUtils;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.common.utils.SpanUtil;
import com.drasato.llxue.common.utils.misc.AppUtils;
import com.drasato.llxue.common.view.widget.uitableview.OnViewClickListener;
import com.drasato.llxue.common.view.widget.uitableview.TwoTextViewWithArrowUseAttrs;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.search.activity.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选学校
 */
@SuppressLint("ResourceAsColor")
public class ChooseSchoolFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, OnViewClickListener {

	private static final String TAG = ChooseSchoolFragment.class.getSimpleName();

	/*views for filters*/
	@d(a = com.drasato.llxue.R.id.gv_school_quality)
	private GridView schoolQualityGrid;
	@d(a = com.drasato.llxue.R.id.gv_school_type)
	private GridView schoolTypeGrid;
	@d(a = com.drasato.llxue.R.id.gv_school_college_type)
	private GridView collegeTypeGrid;
	@d(a = com.drasato.llxue.R.id.gv_school_accommodation)
	private GridView accommodationGrid;
	@d(a = com.drasato.llxue.R.id.gv_tsratio)
	private GridView tsRatioGrid;
	@d(a = com.drasato.llxue.R.id.language_achievement)
	private TwoTextViewWithArrowUseAttrs languageAchievementView;
	@d(a = com.drasato.llxue.R.id.abroad_grade)
	private TwoTextViewWithArrowUseAttrs abroadGradeView;
	@d(a = com.drasato.llxue.R.id.gv_school_student_count)
	private GridView studentCountGrid;
	@d(a = com.drasato.llxue.R.id.gv_school_ratio)
	private GridView ratioGrid;
	@d(a = com.drasato.llxue.R.id.gv_school_ap)
	private GridView apGrid;
	@d(a = com.drasato.llxue.R.id.gv_toefl)
	private GridView toeflGrid;
	@d(a = com.drasato.llxue.R.id.gv_sat)
	private GridView satGrid;
	@d(a = com.drasato.llxue.R.id.choose_title_ranking)
	private TextView rankingTitle;
	@d(a = com.drasato.llxue.R.id.choose_title_tuition)
	private TextView tuitionTitle;
	@d(a = com.drasato.llxue.R.id.seekbar_ranking)
	private SeekBar rankingSeekBar;
	@d(a = com.drasato.llxue.R.id.seekbar_tuition)
	private SeekBar tuitionSeekBar;

	/**
	 * Set in onCreateView before initViews. It is the context for the adapters, PrefsHelper and
	 * the request handler.
	 */
	private FragmentActivity activity;
	private ChooseSchoolFragment fragment;

	/*adapters of filters*/
	private ChooseOptionAdapter countryAdapter;
	/**
	 * One adapter per option grid, each created in initViews. Its highlighted options are redrawn
	 * from the matching id list through setSelected, so an adapter and its list must be updated
	 * together.
	 */
	private ChooseOptionAdapter schoolQualityAdapter;
	private ChooseOptionAdapter schoolTypeAdapter;
	private ChooseOptionAdapter collegeTypeAdapter;
	private ChooseOptionAdapter accommodationAdapter;
	private ChooseOptionAdapter tsRatioAdapter;
	private ChooseOptionAdapter studentCountAdapter;
	private ChooseOptionAdapter ratioAdapter;
	private ChooseOptionAdapter apAdapter;
	private ChooseOptionAdapter toeflAdapter;
	private ChooseOptionAdapter satAdapter;

	/*labels and values for filter options*/
	private String districtLabel = "\u4e0d\u9650";
	/**
	 * languageLabel and the district, grade and subject labels hold the text shown in their rows.
	 * While a label still equals the default string set in resetFilters, buildRequestParams treats
	 * that filter as unset and sends nothing for it.
	 */
	private String languageLabel = "\u4e0d\u9650";
	private String subjectLabel = "\u4e0d\u9650";
	private String gradeLabel = "\u4e0d\u9650";
	
	/*paramenter names and values*/
	private String stateValue;
	/**
	 * examValue and its neighbours hold the request values delivered by a ChooseEvent. Each is
	 * read only when the matching label differs from the default string, so a value left over
	 * after a reset is not sent.
	 */
	private String examValue;
	private String parentSubjectsValue;
	private String gradeValue;
	
	
	/*progress of seekbars*/
	public int rankingNo;
	/**
	 * rankingNo and maxTuition hold seek bar progress scaled by 10 and by 1000. They are set only
	 * when a drag ends or by resetFilters. Zero means no limit and keeps rankNo or the cost pair
	 * out of the request.
	 */
	public int maxTuition;

	/*ui elements*/
	@d(a = com.drasato.llxue.R.id.layout_school_quality)
	private View schoolQualityLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_type)
	private View schoolTypeLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_accommodation)
	private View accommodationLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_tsratio)
	private View tsRatioLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_language_achievement)
	private View languageAchievementLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_abroad_grade)
	private View abroadGradeLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_tuition)
	private View tuitionLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_student_count)
	private View studentCountLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_ratio)
	private View ratioLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_ap)
	private View apLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_college_type)
	private View collegeTypeLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_subjects)
	private View subjectsLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_toefl)
	private View toeflLayout;
	@d(a = com.drasato.llxue.R.id.layout_school_sat)
	private View satLayout;
	@d(a = com.drasato.llxue.R.id.headbar)
	private HeadBar headBar;
	@d(a = com.drasato.llxue.R.id.scroll_view_head)
	private ScrollView scrollView;
	@d(a = com.drasato.llxue.R.id.tv_reset)
	private TextView resetButton;
	@d(a = com.drasato.llxue.R.id.rlt_result)
	private RelativeLayout resultLayout;
	@d(a = com.drasato.llxue.R.id.tv_search_count)
	private TextView searchCountText;
	@d(a = com.drasato.llxue.R.id.search_progress)
	private ProgressBar searchProgress;

	/*options and selection for filters*/
	@d(a = com.drasato.llxue.R.id.gv_country)
	private GridView countryGrid;
	/**
	 * Selected option ids per grid. selectOption keeps each list at zero or one entry. countryIds
	 * is seeded by resetFilters with the first country and is not emptied afterwards; onViewClick
	 * relies on that when it reads countryIds.get(0).
	 */
	private List<String> countryIds = new ArrayList<String>();
	private List<String> schoolQualityIds = new ArrayList<String>();
	private List<String> schoolTypeIds = new ArrayList<String>();
	private List<String> collegeTypeIds = new ArrayList<String>();
	private List<String> accommodationIds = new ArrayList<String>();
	private List<String> tsRatioIds = new ArrayList<String>();
	private List<String> studentCountIds = new ArrayList<String>();
	private List<String> ratioIds = new ArrayList<String>();
	private List<String> apIds = new ArrayList<String>();
	private List<String> toeflIds = new ArrayList<String>();
	private List<String> satIds = new ArrayList<String>();
	@d(a = com.drasato.llxue.R.id.district)
	private TwoTextViewWithArrowUseAttrs districtView;
	/**
	 * The name lists are handed to the chooser screens as their current selection. resetFilters
	 * reseeds each with the default string, and a ChooseEvent replaces the whole list.
	 */
	private List<String> districtNames = new ArrayList<String>();
	
	@d(a = com.drasato.llxue.R.id.subjects)
	private TwoTextViewWithArrowUseAttrs subjectsView;
	private List<String> languageNames = new ArrayList<String>();
	private List<String> gradeNames= new ArrayList<String>();
	private List<String> subjectNames = new ArrayList<String>();

	/**
	 * send request
	 */
	final void requestSchools() {
		// Posts the current filters with request code 5, which onResponseSuccess matches to update
		// the count. A new handler is made on each call, so several quick changes each send their
		// own request. Any exception from building or posting is logged and dropped, and the shown
		// count stays as it was.
		try {
			ChooseResponseHandler dsh = new ChooseResponseHandler();
			f params = buildRequestParams();
			dsh.postRequest(ApiUrls.CHOOSE_SCHOOL, params,
					5, this, activity);
		} catch (Exception e) {
			hlog.error(TAG, e);
		}
	}

	/**
	 * update ranking progress
	 * 
	 * @param progress
	 */
	final void showRanking(int progress) {
		// Progress is scaled by 10 before formatting; for example, progress 7 shows rank 70, the
		// same value rankingNo gets when the drag ends. The formatted rank is highlighted where it
		// occurs in the title.
		String resultText = String.format(getResources().getString(
				com.drasato.llxue.R.string.choose_item_ranking),
				AppUtils.formatRank(progress * 10));
		SpannableString spanString = new SpannableString(resultText);
		SpannableString highlightedtext = SpanUtil.highlightMatches(activity,
				spanString, AppUtils.formatRank(progress * 10), getResources()
						.getColor(
								com.drasato.llxue.R.color.choose_gridview_item_text_color_speicl), 0);
		rankingTitle.setText(highlightedtext);
	}

	/**
	 * create request parameters based on selections
	 */
	final f buildRequestParams() {
		// The country filter is applied in every mode; district, ranking and tuition are added
		// only when set. For example, maxTuition 25000 gives minCost "0" and maxCost "25000",
		// while maxTuition 0 adds neither. The moment type then selects one group of filters, and
		// the other group is skipped even if its lists still hold ids.
		f params = new f();
		/*add common criteria*/
		ChooseFilterOptions.applyFilter(params, countryIds, 0);
		if(!"\u4e0d\u9650".equals(districtLabel))
			params.b("states", stateValue);
		/*add ranking and tuition*/
		if(rankingNo != 0)
			params.b("rankNo", ("" + rankingNo));		
		if(maxTuition != 0) {
			params.b("minCost", "0");
			params.b("maxCost", ("" + maxTuition));
		}
		
		if (PrefsHelper.getInstance(activity).getSchoolMomentType()
				.equals("0")) {
			/*add basic criteria*/
			ChooseFilterOptions.applyFilter(params, schoolQualityIds, 1);
			ChooseFilterOptions.applyFilter(params, schoolTypeIds, 2);
			ChooseFilterOptions.applyFilter(params, accommodationIds, 3);
			ChooseFilterOptions.applyFilter(params, tsRatioIds, 4);
			ChooseFilterOptions.applyFilter(params, studentCountIds, 5);
			ChooseFilterOptions.applyFilter(params, ratioIds, 6);
			ChooseFilterOptions.applyFilter(params, apIds, 7);
			/*add special criteria*/
			if(!"\u4e0d\u9650".equals(languageLabel))
				params.b("exams", examValue);
			if(!"\u4e0d\u9650".equals(gradeLabel))
				params.b("grade", gradeValue);
			
		} else {
			/*add basic criteria*/
			ChooseFilterOptions.applyFilter(params, collegeTypeIds, 8);
			ChooseFilterOptions.applyFilter(params, toeflIds, 9);
			ChooseFilterOptions.applyFilter(params, satIds, 10);
			/*add special criteria*/
			if(!"\u4e0d\u9650".equals(subjectLabel))
				params.b("parentSubjects", parentSubjectsValue);	
		}
		
		return params;
	}


	/**
	 * Progress is scaled by 1000; for example, progress 25 shows 25000 formatted as a price, and
	 * the bar's max of 80 tops out at 80000. The text from index 5 to its end gets the highlight
	 * colour.
	 */
	final void showTuition(int progress) {
		String resultText = String.format(getResources().getString(
				com.drasato.llxue.R.string.choose_item_tuition),
				AppUtils.formatPrice(progress * 1000));
		SpannableString spanString = new SpannableString(resultText);
		SpannableString highlightedtext = SpanUtil.applySpanRange(activity,
				spanString, 5, resultText.length(),
				getResources().getColor(
						com.drasato.llxue.R.color.choose_gridview_item_text_color_speicl), 0);
		tuitionTitle.setText(highlightedtext);
	}
	
	/**
	 * set up listeners, adapters and seekbars
	 */
	private void initViews() {
		/*listener for header bar*/
		headBar.setListener(this);
		// Every listener and adapter is set up before resetFilters runs at the end. resetFilters
		// calls setSelected on all adapters and fires the first request, so it cannot run any
		// earlier.
		resetButton.setOnClickListener(new ResetClickListener(this));
		resultLayout.setOnClickListener(new SearchClickListener(this));
		
		/*create adpters*/
		countryAdapter = new ChooseOptionAdapter(activity);
		countryAdapter.setOptions(ChooseFilterOptions.countries);		
		countryGrid.setAdapter(countryAdapter);
		countryGrid.setOnItemClickListener(this);
		
		schoolQualityAdapter = new ChooseOptionAdapter(activity);
		schoolQualityAdapter.setOptions(ChooseFilterOptions.schoolNatures);
		schoolQualityGrid.setAdapter(schoolQualityAdapter);
		schoolQualityGrid.setOnItemClickListener(this);
		
		schoolTypeAdapter = new ChooseOptionAdapter(activity);
		schoolTypeAdapter.setOptions(ChooseFilterOptions.schoolGenders);
		schoolTypeGrid.setAdapter(schoolTypeAdapter);
		schoolTypeGrid.setOnItemClickListener(this);
		
		collegeTypeAdapter = new ChooseOptionAdapter(activity);
		collegeTypeAdapter.setOptions(ChooseFilterOptions.universityTypes);
		collegeTypeGrid.setAdapter(collegeTypeAdapter);
		collegeTypeGrid.setOnItemClickListener(this);
		
		accommodationAdapter = new ChooseOptionAdapter(activity);
		accommodationAdapter.setOptions(ChooseFilterOptions.boardingOptions);
		accommodationGrid.setAdapter(accommodationAdapter);
		accommodationGrid.setOnItemClickListener(this);
		
		tsRatioAdapter = new ChooseOptionAdapter(activity);
		tsRatioAdapter.setOptions(ChooseFilterOptions.teacherStudentRatios);
		tsRatioGrid.setAdapter(tsRatioAdapter);
		tsRatioGrid.setOnItemClickListener(this);
		
		studentCountAdapter = new ChooseOptionAdapter(activity);
		studentCountAdapter.setOptions(ChooseFilterOptions.studentCounts);
		studentCountGrid.setAdapter(studentCountAdapter);
		studentCountGrid.setOnItemClickListener(this);
		
		ratioAdapter = new ChooseOptionAdapter(activity);
		ratioAdapter.setOptions(ChooseFilterOptions.internationalStudentScales);
		ratioGrid.setAdapter(ratioAdapter);
		ratioGrid.setOnItemClickListener(this);
		
		apAdapter = new ChooseOptionAdapter(activity);
		apAdapter.setOptions(ChooseFilterOptions.apCounts);
		apGrid.setAdapter(apAdapter);
		apGrid.setOnItemClickListener(this);
		
		toeflAdapter = new ChooseOptionAdapter(activity);
		toeflAdapter.setOptions(ChooseFilterOptions.toeflScores);
		toeflGrid.setAdapter(toeflAdapter);
		toeflGrid.setOnItemClickListener(this);
		
		satAdapter = new ChooseOptionAdapter(activity);
		satAdapter.setOptions(ChooseFilterOptions.satScores);
		satGrid.setAdapter(satAdapter);
		satGrid.setOnItemClickListener(this);
		
		/*init seekbars*/
		tuitionSeekBar.setEnabled(true);
		// Both bars share one listener, which tells them apart by object identity.
		rankingSeekBar.setEnabled(true);
		rankingSeekBar.setOnSeekBarChangeListener(seekBarListener);
		tuitionSeekBar.setOnSeekBarChangeListener(seekBarListener);
		
		districtView.setListener(this);
		languageAchievementView.setListener(this);
		abroadGradeView.setListener(this);
		subjectsView.setListener(this);
		
		// The ranking max is 100 steps in mode "0" and 30 otherwise, which is ranks up to 1000 or
		// 300 after the ×10 scaling. onEventMainThread repeats this choice on reload.
		int maxRanking = 30;
		if (PrefsHelper.getInstance(activity).getSchoolMomentType().equals("0")) {
			maxRanking = 100;
		} else if(PrefsHelper.getInstance(activity).getSchoolMomentType().equals("1")) {
			
		}else if(PrefsHelper.getInstance(activity).getSchoolMomentType().equals("2")) {
				
		}
		rankingSeekBar.setMax(maxRanking);
		tuitionSeekBar.setMax(80);
		
		/*pre-select default options*/
		resetFilters();
		
		/*update ui elements*/
		updateLayoutVisibility();
		
		/*update number of eligible schools*/
		String resultText = String.format(getResources().getString(
				com.drasato.llxue.R.string.choose_item_eligible_number), 0);
		// The count starts at 0 and is replaced once a request succeeds, starting with the one
		// sent by resetFilters.
		searchCountText.setText(resultText);
	}
	
	/*pre-select default options*/
	final void resetFilters() {
		// Returns every filter to its default and requests a fresh count. rankingNo and maxTuition
		// are zeroed here directly because the bar listener updates them only when a drag ends,
		// not on setProgress.
		tuitionSeekBar.setProgress(0);
		rankingSeekBar.setProgress(0);
		rankingNo = 0;
		maxTuition = 0;
		showRanking(rankingNo);
		showTuition(maxTuition);
		
		districtNames.clear();
		districtNames.add("\u4e0d\u9650");
		districtLabel = "\u4e0d\u9650";
		languageNames.clear();
		languageNames.add("\u4e0d\u9650");
		languageLabel = "\u4e0d\u9650";
		gradeNames.clear();
		gradeNames.add("\u4e0d\u9650");
		gradeLabel = "\u4e0d\u9650";
		subjectNames.clear();
		subjectNames.add("\u4e0d\u9650");
		subjectLabel = "\u4e0d\u9650";
		districtView.setMessage(districtLabel);
		districtView.setMessageColor(com.drasato.llxue.R.color.app_color_main);
		languageAchievementView.setMessage(languageLabel);
		languageAchievementView.setMessageColor(com.drasato.llxue.R.color.app_color_main);
		abroadGradeView.setMessage(gradeLabel);
		abroadGradeView.setMessageColor(com.drasato.llxue.R.color.app_color_main);
		subjectsView.setMessage(subjectLabel);
		subjectsView.setMessageColor(com.drasato.llxue.R.color.app_color_main);
		
		// Country is the only grid reset to a selection rather than left empty. It gets the first
		// country's id, so countryIds always has an element for the district chooser.
		countryIds.clear();
		countryIds.add(ChooseFilterOptions.countries.get(0).id);
		countryAdapter.setSelected(countryIds, true);
		schoolQualityIds.clear();
		schoolQualityAdapter.setSelected(schoolQualityIds, true);
		schoolTypeIds.clear();
		schoolTypeAdapter.setSelected(schoolTypeIds, true);
		collegeTypeIds.clear();
		collegeTypeAdapter.setSelected(collegeTypeIds, true);
		accommodationIds.clear();
		accommodationAdapter.setSelected(accommodationIds, true);
		tsRatioIds.clear();
		tsRatioAdapter.setSelected(tsRatioIds, true);
		studentCountIds.clear();
		studentCountAdapter.setSelected(studentCountIds, true);
		ratioIds.clear();
		ratioAdapter.setSelected(ratioIds, true);
		apIds.clear();
		apAdapter.setSelected(apIds, true);
		toeflIds.clear();
		toeflAdapter.setSelected(toeflIds, true);
		satIds.clear();
		satAdapter.setSelected(satIds, true);
		
		// The request is sent after all state is reset, so it reflects the defaults. The scroll
		// returns the form to its top.
		requestSchools();
		scrollView.scrollTo(0, 0);
	}
	
	/**
	 * Shows the sections for the current moment type and hides the rest. It uses the same "0" test
	 * as buildRequestParams, so the visible filters and the sent filters match.
	 */
	private void updateLayoutVisibility() {
		if (PrefsHelper.getInstance(activity).getSchoolMomentType()
				.equals("0")) {
			/*basic criteria*/
			schoolQualityLayout.setVisibility(View.VISIBLE);
			schoolTypeLayout.setVisibility(View.VISIBLE);
			accommodationLayout.setVisibility(View.VISIBLE);
			tsRatioLayout.setVisibility(View.VISIBLE);
			/*special criteria*/
			languageAchievementLayout.setVisibility(View.VISIBLE);
			abroadGradeLayout.setVisibility(View.VISIBLE);
			/*more criteria*/
			studentCountLayout.setVisibility(View.VISIBLE);
			ratioLayout.setVisibility(View.VISIBLE);
			apLayout.setVisibility(View.VISIBLE);
			/*college criteria is not shown*/
			collegeTypeLayout.setVisibility(View.GONE);
			subjectsLayout.setVisibility(View.GONE);
			toeflLayout.setVisibility(View.GONE);
			satLayout.setVisibility(View.GONE);

			// The 1-pixel-high divider inside the tuition section gets 15 dp above and below in
			// mode "0". In other modes only the top margin is set.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			layoutParams.setMargins(0, DensityUtils.dp2px(activity, 15), 0,
					DensityUtils.dp2px(activity, 15));
			tuitionLayout.findViewById(com.drasato.llxue.R.id.choose_line_id)
					.setLayoutParams(layoutParams);
		} else {
			/*basic criteria is not shown*/
			schoolQualityLayout.setVisibility(View.GONE);
			schoolTypeLayout.setVisibility(View.GONE);
			accommodationLayout.setVisibility(View.GONE);
			tsRatioLayout.setVisibility(View.GONE);
			/*special criteria*/
			languageAchievementLayout.setVisibility(View.GONE);
			abroadGradeLayout.setVisibility(View.GONE);
			/*more criteria is not shown*/
			studentCountLayout.setVisibility(View.GONE);
			ratioLayout.setVisibility(View.GONE);
			apLayout.setVisibility(View.GONE);
			/*college criteria*/
			collegeTypeLayout.setVisibility(View.VISIBLE);
			subjectsLayout.setVisibility(View.VISIBLE);
			toeflLayout.setVisibility(View.VISIBLE);
			satLayout.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			layoutParams.setMargins(0, DensityUtils.dp2px(activity, 15), 0, 0);
			tuitionLayout.findViewById(com.drasato.llxue.R.id.choose_line_id)
					.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Titles update live while the user drags. rankingNo, maxTuition and the request change only
	 * in onStopTrackingTouch, so one drag sends one request.
	 */
	private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(seekBar == rankingSeekBar) {
				rankingNo = seekBar.getProgress() * 10;	
			}
			else if(seekBar == tuitionSeekBar) {
				maxTuition = seekBar.getProgress() * 1000;	
			}
			requestSchools();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(seekBar == rankingSeekBar)
				showRanking(progress);
			else if(seekBar == tuitionSeekBar)
				showTuition(progress);
		}
	};

	/**
	 * Single-choice toggle for an option grid. Example with apIds: tapping position 2 on an empty
	 * list gives [id2], tapping 2 again gives [], and then tapping 3 gives [id3]. With
	 * disableIfNull true (the country grid), tapping the selected option keeps it, so the list is
	 * never emptied. Switching to another country resets the district row to the default string;
	 * the district chooser is opened with countryIds.get(0).
	 */
	public void selectOption(List<String> idList, int position,
			ChooseOptionAdapter adapter, boolean disableIfNull) {
		if (idList.size() > 0) {
			if (!idList.contains(adapter.getOption(position).id)) {
				idList.clear();
				idList.add(adapter.getOption(position).id);

				if (disableIfNull) {
					districtNames.clear();
					districtNames.add("\u4e0d\u9650");
					districtLabel = "\u4e0d\u9650";
					districtView.setMessage(districtLabel);
				}
			} else {
				if (!disableIfNull)
					idList.clear();
			}
		} else {
			idList.add(adapter.getOption(position).id);
		}

		adapter.setSelected(idList, true);
		requestSchools();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The right button stores the current parameters in the static
	 * SearchResultActivity.cachedResults before starting the search input screen with code 2. The
	 * left button finishes the host activity.
	 */
	@Override
	public void onBarBtnClick(View v) {
		super.onBarBtnClick(v);
		if (v.getId() == com.drasato.llxue.R.id.headbar_right_btn) {
			SearchResultActivity.cachedResults = buildRequestParams();
			ActivityLauncher.startSearchInput(getActivity(), 2);
		} else if (v.getId() == com.drasato.llxue.R.id.headbar_left_btn) {
			this.getActivity().finish();
		}
	}

	/**
	 * Registers with the default EventBus here and unregisters in onDestroy. Chooser results and
	 * reloads reach onEventMainThread between those two calls.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	/**
	 * Stores the activity and calls h.a on this fragment and the inflated view before initViews.
	 * initViews reads the activity and the view fields straight away.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hlog.debug(TAG, "onCreateView");
		activity = getActivity();
		fragment = this;
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(
				com.drasato.llxue.R.layout.main_fragment_choosefragment, container, false);
				
		h.a(fragment, viewGroup);
				
		initViews();

		return viewGroup;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * apply a selection returned from a chooser screen, or reload the filters
	 *
	 * @param event
	 */
	public void onEventMainThread(BaseEvent event) {
		// Event types 1 to 4 match the codes onViewClick passes to the chooser screens for the
		// district, language, grade and subjects rows. For each type, the event's ids list becomes
		// the row's names list, its id becomes the displayed label and its name becomes the
		// request value. Any ChooseEvent, including an unknown type, then triggers a new request.
		if(event instanceof ChooseEvent) {
			switch (((ChooseEvent) event).type) {
			case 1:
				districtNames = ((ChooseEvent) event).ids;
				districtLabel = ((ChooseEvent) event).id;
				stateValue = ((ChooseEvent) event).name;
				districtView.setMessage(districtLabel);
				districtView.setMessageColor(com.drasato.llxue.R.color.app_color_main);
				break;
			case 2:
				languageNames = ((ChooseEvent) event).ids;
				languageLabel = ((ChooseEvent) event).id;
				examValue = ((ChooseEvent) event).name;
				languageAchievementView.setMessage(languageLabel);
				languageAchievementView.setMessageColor(com.drasato.llxue.R.color.app_color_main);
				break;
			case 3:
				gradeNames = ((ChooseEvent) event).ids;
				gradeLabel = ((ChooseEvent) event).id;
				gradeValue = ((ChooseEvent) event).name;
				abroadGradeView.setMessage(gradeLabel);
				abroadGradeView.setMessageColor(com.drasato.llxue.R.color.app_color_main);
				break;
			case 4:
				subjectNames = ((ChooseEvent) event).ids;
				subjectLabel = ((ChooseEvent) event).id;
				parentSubjectsValue = ((ChooseEvent) event).name;
				subjectsView.setMessage(subjectLabel);
				subjectsView.setMessageColor(com.drasato.llxue.R.color.app_color_main);
				break;
			default:
				break;
			}
			requestSchools();
		}
		else if(event instanceof ReloadEvent) {
			// A reload re-reads the moment type. The sections and the ranking max are updated
			// before resetFilters, so the reset and its request use the new mode.
			updateLayoutVisibility();
			rankingSeekBar.setMax(PrefsHelper.getInstance(activity)
					.getSchoolMomentType().equals("0") ? 100 : 30);
			resetFilters();
		}
	}
	

	/**
	 * Dispatches by grid id. Only the country grid passes disableIfNull true; every other grid can
	 * be toggled back to no selection.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case com.drasato.llxue.R.id.gv_country:
			selectOption(countryIds, position, countryAdapter, true);
			break;
		case com.drasato.llxue.R.id.gv_school_quality:
			selectOption(schoolQualityIds, position, schoolQualityAdapter,
					false);
			break;
		case com.drasato.llxue.R.id.gv_school_type:
			selectOption(schoolTypeIds, position, schoolTypeAdapter, false);
			break;
		case com.drasato.llxue.R.id.gv_school_college_type:
			selectOption(collegeTypeIds, position, collegeTypeAdapter, false);
			break;
		case com.drasato.llxue.R.id.gv_school_accommodation:
			selectOption(accommodationIds, position, accommodationAdapter,
					false);
			break;
		case com.drasato.llxue.R.id.gv_tsratio:
			selectOption(tsRatioIds, position, tsRatioAdapter, false);
			break;
		case com.drasato.llxue.R.id.gv_school_student_count:
			selectOption(studentCountIds, position, studentCountAdapter, false);
			break;
		case com.drasato.llxue.R.id.gv_school_ratio:
			selectOption(ratioIds, position, ratioAdapter, false);
			break;
		case com.drasato.llxue.R.id.gv_school_ap:
			selectOption(apIds, position, apAdapter, false);
			break;
		case com.drasato.llxue.R.id.gv_toefl:
			selectOption(toeflIds, position, toeflAdapter, false);
			break;
		case com.drasato.llxue.R.id.gv_sat:
			selectOption(satIds, position, satAdapter, false);
			break;

		}
		
	}

	@Override
	public void onResponseFailure(int requestCode, String message) {
		super.onResponseFailure(requestCode, message);
		searchProgress.setVisibility(View.GONE);
		
	}

	/**
	 * The spinner is shown when a request starts and hidden on success or failure.
	 */
	@Override
	public void onResponseStart(int requestCode) {
		super.onResponseStart(requestCode);
		searchProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Only request code 5 is handled. The response is cast to ChooseSchoolDto and its schoolCount
	 * string goes into the eligible-count text. A null body or a failed cast leaves the previous
	 * count in place.
	 */
	@Override
	public void onResponseSuccess(int requestCode, BaseResponse model,
			String response) {
		super.onResponseSuccess(requestCode, model, response);
		searchProgress.setVisibility(View.GONE);
		switch (requestCode) {
		case 5:
			try {
				ChooseSchoolDto bean = (ChooseSchoolDto) model;
				if(bean != null && bean.respObject != null) {
					String count = bean.respObject.schoolCount;
					String resultText = String.format(getResources().getString(
						com.drasato.llxue.R.string.choose_item_eligible_number), count);
					searchCountText.setText(resultText); 	
				}
			}
			catch (Exception e) {
				/*ignore unexpected response*/
			}
		}
	}

	/**
	 * Opens the chooser for the clicked row with its type code and current names list. The
	 * district chooser also gets the selected country id and the others get "0". onEventMainThread
	 * handles ChooseEvent types with these same codes.
	 */
	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
		case com.drasato.llxue.R.id.district:
			ActivityLauncher.startChooseOther(getActivity(), 1, countryIds.get(0), districtNames);
			break;
		case com.drasato.llxue.R.id.language_achievement:
			ActivityLauncher.startChooseOther(getActivity(), 2, "0", languageNames);
			break;
		case com.drasato.llxue.R.id.abroad_grade:
			ActivityLauncher.startChooseOther(getActivity(), 3, "0", gradeNames);
			break;
		case com.drasato.llxue.R.id.subjects:
			ActivityLauncher.startChooseOther(getActivity(), 4, "0", subjectNames);
			break;
		}
		
	}


}
