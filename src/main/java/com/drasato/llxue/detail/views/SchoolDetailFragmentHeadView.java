/*
 * Builds the top of the school detail page: logo, names, nature, cost and rank texts, three
 * highlighted statistics, an optional collapsible hot-specialty list and a paged photo gallery.
 * onFinishInflate looks up the widgets and creates the HeadPageListener and HeadPagerAdapter, both
 * given this view. setData then stores the SchoolDetailRespObject, and bindData fills everything.
 * schoolMomentType decides which three statistics appear, and only the non-"0" branch can show hot
 * specialties. Clicks on the specialty text or its arrow toggle its height, while clicks on a
 * gallery image open the album at that image's index.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.utils.SpanUtil;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;
import com.drasato.llxue.detail.model.schooldetailv1.SchoolDetailRespObject;

import java.util.ArrayList;

public class SchoolDetailFragmentHeadView extends LinearLayout implements
		View.OnClickListener {

	private CustomShapeImage logoView;
	private TextView enNameView;
	private TextView cnNameView;
	private TextView natureView;
	private TextView costView;
	private TextView rankView;
	private TextView leftView;
	private TextView centerView;
	private TextView rightView;
	private SchoolDetailRespObject schoolDetail;
	private ViewPager viewPager;
	/**
	 * pageIndicator and pageViews are not private, so classes in this package can reach the
	 * gallery state through this view.
	 */
	TextView pageIndicator;
	ArrayList<View> pageViews;
	private PagerAdapter pagerAdapter;
	private Context context;
	private LinearLayout hotSpecialtyLayout;
	private RelativeLayout hotSpecialtyContainer;
	private TextView hotSpecialtyView;
	private ImageView collapseView;
	/**
	 * position starts at 0, and nothing in this class changes it.
	 */
	public int position = 0;
	private ArrayList<String> imageUrls;
	/**
	 * Starts true. Each toggle click in onClick flips it and applies the matching line settings.
	 */
	private boolean expanded = true;

	public SchoolDetailFragmentHeadView(Context context) {
		super(context);
		this.context = context;
	}

	public SchoolDetailFragmentHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SchoolDetailFragmentHeadView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void initViews() {

		pageIndicator = (TextView) findViewById(R.id.current);
		viewPager = (ViewPager) findViewById(R.id.pic_pagers);
		viewPager.setOnPageChangeListener(new HeadPageListener(this));
		pageViews = new ArrayList<View>();

		logoView = (CustomShapeImage) findViewById(R.id.iv_school_logo);
		enNameView = (TextView) findViewById(R.id.tv_schoolname_e);
		cnNameView = (TextView) findViewById(R.id.tv_schoolname_c);
		natureView = (TextView) findViewById(R.id.tv_naturetypeboarder);
		costView = (TextView) findViewById(R.id.tv_costlimit);
		rankView = (TextView) findViewById(R.id.tv_rankno);

		leftView = (TextView) findViewById(R.id.tv_left);
		centerView = (TextView) findViewById(R.id.tv_center);
		rightView = (TextView) findViewById(R.id.tv_right);

		hotSpecialtyLayout = (LinearLayout) findViewById(R.id.llt_hotspecialty);
		hotSpecialtyView = (TextView) findViewById(R.id.tv_hotspecialty);
		hotSpecialtyContainer = (RelativeLayout) findViewById(R.id.rlt_hotspecialty);
		collapseView = (ImageView) findViewById(R.id.iv_collapse);

		pagerAdapter = new HeadPagerAdapter(this);
	}

	/**
	 * Formats the string resource with the value, then colors each match of the value in the
	 * result. For example, a format "%s avg" with "1450" gives "1450 avg" with 1450 colored. A
	 * null value is replaced by an empty string first, so String.format does not insert the word
	 * null.
	 */
	private void setHighlightText(TextView tv, int formatStrId,
			String highlightStr, int colorId) {
		if (highlightStr == null) {
			highlightStr = "";
		}
		String text = String.format(
				getResources().getString(formatStrId), highlightStr);
		SpannableString spannableString = new SpannableString(text);
		tv.setText(SpanUtil.highlightMatches(context, spannableString,
				highlightStr, getResources().getColor(colorId), 0));
	}
	
	private void bindData() {
		// A null detail leaves every widget as it was.
		if (schoolDetail != null) {
			ImageLoader.getInstance().display(logoView, schoolDetail.schoolLogo, R.drawable.ph_topic_170_170);
			enNameView.setText(schoolDetail.schoolName);
			cnNameView.setText(schoolDetail.schoolTranslation);
			natureView.setText(schoolDetail.natureTypeBoarder);
			costView.setText(schoolDetail.costLimit);
			rankView.setText(schoolDetail.rankNo);

			// 0高中 其他是大学
			if (schoolDetail.schoolMomentType.equals("0")) { // 高中
				// Each statistic view is hidden when its value is empty, and otherwise shown and
				// highlighted. The university branch below follows the same pattern with admission
				// rate, TOEFL and graduation values.
				if (TextUtils.isEmpty(schoolDetail.satAverage)) {
					leftView.setVisibility(View.GONE);
				} else {
					leftView.setVisibility(View.VISIBLE);
					setHighlightText(leftView, R.string.schooldetial_sat_average,
							schoolDetail.satAverage, R.color.app_color_main);
				}

				if (TextUtils.isEmpty(schoolDetail.apCount)) {
					centerView.setVisibility(View.GONE);
				} else {
					centerView.setVisibility(View.VISIBLE);
					setHighlightText(centerView, R.string.schooldetial_ap_count,
							schoolDetail.apCount, R.color.app_color_main);
				}

				if (TextUtils.isEmpty(schoolDetail.stuCount)) {
					rightView.setVisibility(View.GONE);
				} else {
					rightView.setVisibility(View.VISIBLE);
					setHighlightText(rightView, R.string.schooldetial_stu_count,
							schoolDetail.stuCount, R.color.app_color_main);
				}
				// This branch always hides hot specialties.
				hotSpecialtyLayout.setVisibility(View.GONE);
			} else {
				if (TextUtils.isEmpty(schoolDetail.admissionRate)) {
					leftView.setVisibility(View.GONE);
				} else {
					leftView.setVisibility(View.VISIBLE);
					setHighlightText(leftView, R.string.schooldetial_acceptance_rate,
							schoolDetail.admissionRate, R.color.app_color_main);
				}

				if (TextUtils.isEmpty(schoolDetail.toefl)) {
					centerView.setVisibility(View.GONE);
				} else {
					centerView.setVisibility(View.VISIBLE);
					setHighlightText(centerView, R.string.schooldetial_toefl_scores_required,
							schoolDetail.toefl, R.color.app_color_main);
				}

				if (TextUtils.isEmpty(schoolDetail.graduateScale6)) {
					rightView.setVisibility(View.GONE);
				} else {
					rightView.setVisibility(View.VISIBLE);
					setHighlightText(rightView, R.string.schooldetial_graduation_rate,
							schoolDetail.graduateScale6, R.color.app_color_main);
				}

				if (schoolDetail.subjectList != null
						&& schoolDetail.subjectList.size() > 0) {
					hotSpecialtyLayout.setVisibility(View.VISIBLE);

					// Numbers the subjects from 1, with two line breaks between entries and one
					// after the last. i + 1 is added before the string join, so three subjects A,
					// B, C give "1:A\n\n2:B\n\n3:C\n".
					StringBuilder returnString = new StringBuilder();
					for (int i = 0; i < schoolDetail.subjectList.size(); i++) {
						if (i != schoolDetail.subjectList.size() - 1) {
							returnString.append(i + 1 + ":"
									+ schoolDetail.subjectList.get(i).subjectName
									+ "\n\n");
						} else {
							returnString.append(i + 1 + ":"
									+ schoolDetail.subjectList.get(i).subjectName
									+ "\n");
						}
					}
					hotSpecialtyView.setText(returnString.toString());
					// The toggle listeners are attached only here, so in the high-school branch,
					// or when there are no subjects, the toggle cannot be reached.
					hotSpecialtyView.setOnClickListener(this);
					collapseView.setOnClickListener(this);
				} else {
					hotSpecialtyLayout.setVisibility(View.GONE);
				}
			}

			// Old pages are cleared on every bind. The adapter and the indicator are set only when
			// there is at least one image.
			pageViews.clear();
			if (schoolDetail.affixlList != null
					&& schoolDetail.affixlList.size() > 0) {
				imageUrls = new ArrayList<String>();
				for (int i = 0; i < schoolDetail.affixlList.size(); i++) {
					ImageView iv = new ImageView(context);
					// Each image's id is its index in the list, and onClick's default case passes
					// that id on as the starting position in imageUrls. For example, the third
					// image has id 2.
					iv.setId(i);
					ImageLoader.getInstance().display(iv, schoolDetail.affixlList.get(i).url, R.drawable.ph_bannerph_750_320);
					iv.setScaleType(ScaleType.CENTER_CROP);
					iv.setOnClickListener(this);
					imageUrls.add(schoolDetail.affixlList.get(i).url);
					pageViews.add(iv);
				}
				// The adapter is set after pageViews has been filled, and the indicator text is
				// reset to 1/N, for example 1/4 for four images.
				viewPager.setAdapter(pagerAdapter);
				pageIndicator.setText("1/" + pageViews.size() + "");
			}
		}
	}

	public void setData(SchoolDetailRespObject data, Context context) {
		this.schoolDetail = data;
		this.context = context;
		// onFinishInflate must have run first, since bindData writes into the looked-up widgets
		// and the pageViews list.
		bindData();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onClick(View v) {
		// This view registers itself only on the specialty text, the arrow and the gallery images,
		// so the default case handles image taps.
		switch (v.getId()) {
		case R.id.tv_hotspecialty:
		case R.id.iv_collapse:
			// While the flag is true, a click drops the ellipsis and leaves single-line mode,
			// which lifts the line limit, and shows the up arrow. The next click restores three
			// lines ending in an ellipsis and the down arrow.
			if (expanded) {
				expanded = false;
				hotSpecialtyView.setEllipsize(null);
				hotSpecialtyView.setSingleLine(expanded);
				collapseView.setImageResource(R.drawable.detail_school_arrow_up);
			} else {
				expanded = true;
				hotSpecialtyView.setEllipsize(TruncateAt.END);
				hotSpecialtyView.setMaxLines(3);
				collapseView.setImageResource(R.drawable.detail_school_arrow_down);
			}
			break;
		default:
			ActivityLauncher.startAlbumItem(context, imageUrls, v.getId());
			break;
		}
	}
}
