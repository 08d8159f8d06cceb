/*
 * Shows one school's details in a list with a parallax header image and a title bar that fades in
 * as the header scrolls away. onCreate reads schoolId from the intent, sets up the list and the
 * header, then posts the detail request. onResponseSuccess parses the reply, fills the header and
 * turns the recognised result sections into adapter rows, each tagged with a viewType. onScroll
 * maps how far the header has moved to the title bar's background alpha, and onWindowFocusChanged
 * sets the list's parallax bounds.
 */
package com.drasato.llxue.detail.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.RelativeLayout;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.view.widget.listview.ParallaxScollListView;
import com.drasato.llxue.detail.adapter.SchoolDetailAdapter;
import com.drasato.llxue.detail.callback.SchoolDetailCallback;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievement;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoDto;
import com.drasato.llxue.detail.parser.SchoolDetailInfoParser;
import com.drasato.llxue.detail.views.SchoolDetailHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校详情
 * 
 *
 */

public class SchoolDetailParallaxActivity extends BaseActivity implements OnScrollListener {
	private ParallaxScollListView listView;
	SchoolDetailHeaderView headerView;

	private SchoolDetailInfoDto schoolInfo;

	/**
	 * Set to a fixed 600 pixels in onScroll; it is the scroll distance over which the title bar
	 * goes from clear to opaque.
	 */
	private int parallaxHeight;
	private RelativeLayout titleBar;

	private SchoolDetailAdapter adapter;

	/**
	 * The rows given to the adapter; onResponseSuccess appends to this list and does not clear it
	 * first.
	 */
	public List<SchoolAchievement> achievements = new ArrayList<SchoolAchievement>();

	private String schoolId = "";

	private void requestSchoolDetail() {
		try {
			SchoolDetailCallback callback = new SchoolDetailCallback();
			f params = new f();
			params.b("schoolId", schoolId);

			// Every occurrence of V1 in the configured URL is removed before posting, and 4 is the
			// request code passed along. Any exception while building the request is swallowed,
			// and the list stays empty.
			callback.postRequest(ApiUrls.schoolDetailUrl.replaceAll("V1", ""), params, 4, this, this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the extra is absent.
		schoolId = getIntent().getStringExtra("schoolId");
		setContentView(R.layout.detail_schooldetail_parallax_activity);
		titleBar = (RelativeLayout) findViewById(R.id.rl_title);
		// The title bar starts fully transparent, and onScroll raises its alpha.
		titleBar.getBackground().setAlpha(0);
		listView = (ParallaxScollListView) findViewById(R.id.layout_listview);
		headerView = (SchoolDetailHeaderView) LayoutInflater.from(this).inflate(R.layout.detail_schooldetail_listview_header, null);
		listView.setParallaxImageView(headerView.getHeaderImageView());

		// As a header view it is list position 0, which is the position onScroll tests for.
		listView.addHeaderView(headerView);
		listView.setOnScrollListener(this);
		adapter = new SchoolDetailAdapter(this);
		listView.setAdapter(adapter);

		// The list and header are set up before the request so the response can fill them.
		requestSchoolDetail(); // 请求数据
	}

	@Override
	public void onResponseSuccess(int requestCode, BaseResponse response, String result) {
		super.onResponseSuccess(requestCode, response, result);
		// An empty reply skips parsing and leaves the adapter as it was.
		if (!TextUtils.isEmpty(result)) {
			schoolInfo = SchoolDetailInfoParser.parseSchoolDetailInfo(result);
			headerView.setData(schoolInfo, this);
			hlog.log("TAG", result);
			if (schoolInfo != null
					&& schoolInfo.respObject != null
					&& schoolInfo.respObject.SchoolResult != null && schoolInfo.respObject.SchoolResult.size() > 0) {
				// Only sections whose key matches one of the ten listed strings become rows, and
				// they keep the server's order; any other key is skipped. viewType picks the row
				// layout: the first key gets 1, the next six share 2, and the last three get 3, 4
				// and 5.
				for (int j = 0; j < schoolInfo.respObject.SchoolResult.size(); j++) {
					// 学校事迹-学校成就
					if ("校园印象".equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 1;
						achievements.add(achievement);
					} else if ("学校概况" .equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 2;
						achievements.add(achievement);
					} else if ("教育质量" .equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 2;
						achievements.add(achievement);
					} else if ("年级人数构成" .equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 2;
						achievements.add(achievement);
					} else if ("申请信息" .equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 2;
						achievements.add(achievement);
					} else if ("联系方式" .equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 2;
						achievements.add(achievement);
					} else if ("留学费用" .equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 2;
						achievements.add(achievement);
					} else if ("AP课程" .equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 3;
						achievements.add(achievement);
					} else if ("大学录取统计" .equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 4;
						achievements.add(achievement);
					} else if ("校园生活" .equals(schoolInfo.respObject.SchoolResult.get(j).key)) {
						SchoolAchievement achievement = schoolInfo.respObject.SchoolResult.get(j);
						achievement.viewType = 5;
						achievements.add(achievement);
					}
				}
			}

			// Called even when no section matched, so after any non-empty reply the adapter
			// receives the current list.
			adapter.setList(achievements);
		}
	}

	/**
	 * 在此实现伸缩顶部效果
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		//滑动到顶部时显示头部
		if (firstVisibleItem == 0) {
			View firstVisibleItemView = view.getChildAt(0);
			if (null != firstVisibleItemView) {
				// getTop is zero or negative once the header moves up, so top is the distance
				// scrolled, in pixels.
				int top = -firstVisibleItemView.getTop();
				parallaxHeight = 600;
				//按滑动距离设置标题栏透明度
				if (top <= parallaxHeight && top >= 0) {
					// For example, top 300 gives 300 / 600 = 0.5, and 0.5 * 255 = 127.5, which
					// truncates to alpha 127. Past 600 the alpha is left where it was.
					float titleBarAlphaF = (float) top / (float) parallaxHeight;
					int titleBarAlpha = (int) (titleBarAlphaF * 255);
					titleBar.getBackground().setAlpha(titleBarAlpha);
					titleBar.invalidate();
				}
			}
		} else if (firstVisibleItem > 0) {
			// Once the header is fully off screen, the bar is opaque.
			titleBar.getBackground().setAlpha(255);
		} else {
			// Any other value of firstVisibleItem makes the bar fully transparent.
			titleBar.getBackground().setAlpha(0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs every time the window gains focus, so the bounds are set again each time the window
		// returns to the front.
		if (hasFocus) {
			// 获得焦点后设置视差区域边界
			listView.setViewsBounds(2.5);
		}
	}
}
