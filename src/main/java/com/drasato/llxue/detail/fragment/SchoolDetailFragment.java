/*
 * Shows one school's detail screen and drives its requests. onCreateView reads schoolId and
 * needSchoolType from the host activity's intent, builds the two-page tab pager and posts the
 * first detail request (code 4). Responses come back through onResponseSuccess, keyed by request
 * code. A code-4 result fills the head, base and blog views, sets the collect icon and the compare
 * button, then posts the full request (code 18). The code-18 JSON is parsed and pushed into the
 * intro and objective pages. Collecting posts code 19 or 20, and EventBus events, received between
 * onCreate and onDestroy, edit the loaded blogs or reload the detail.
 */
package com.drasato.llxue.detail.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.a.a.h;
import com.a.a.d.f;
import com.a.a.g.a.d;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.ShareBaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.chat.activity.GroupListActivity;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.BitmapUtil;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.common.view.widget.scrollviewcontainer.MyScrollView;
import com.drasato.llxue.common.view.widget.scrollviewcontainer.ScrollViewContainer;
import com.drasato.llxue.detail.adapter.TabPagerAdapter;
import com.drasato.llxue.detail.callback.SchoolDetailCallback;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoDto;
import com.drasato.llxue.detail.model.schooldetailv1.SchoolDetail;
import com.drasato.llxue.detail.parser.SchoolDetailInfoParser;
import com.drasato.llxue.detail.views.MttViewPager;
import com.drasato.llxue.detail.views.SchoolDetailFragmentBaseContent;
import com.drasato.llxue.detail.views.SchoolDetailFragmentBlogContent;
import com.drasato.llxue.detail.views.SchoolDetailFragmentHeadView;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.event.ClearEvent;
import com.drasato.llxue.event.StudyCircleEvent;
import com.drasato.llxue.event.TopicEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.search.activity.SearchInputActivity;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.share.ShareContent;
import com.drasato.llxue.studycircle.activity.PublishedActivity;
import com.drasato.llxue.studycircle.model.StudyCircleItem;

import java.util.ArrayList;

/**
 * 学校详情主界面
 */
public class SchoolDetailFragment extends ShareBaseFragment implements
		View.OnClickListener {

	private static final String TAG = SchoolDetailFragment.class
			.getSimpleName();

	/** 主tab **/
	@d(a = R.id.tv_left_title)
	private TextView leftTitle;
	@d(a = R.id.tv_right_title)
	private TextView rightTitle;

	/** 总容器 **/
	@d(a = R.id.mContainer)
	private ScrollViewContainer container;
	/** 头部scroll **/
	@d(a = R.id.top_scroll)
	private MyScrollView topScroll;
	/** 底部 scroll **/
	@d(a = R.id.bottom_scroll)
	private MyScrollView bottomScroll;

	@d(a = R.id.headbar)
	private HeadBar headBar;

	@d(a = R.id.schooldetail_headview)
	private SchoolDetailFragmentHeadView headView;
	@d(a = R.id.schooldetail_basecontent)
	private SchoolDetailFragmentBaseContent baseContent;
	@d(a = R.id.schooldetail_blogcontent)
	private SchoolDetailFragmentBlogContent blogContent;

	/** 收藏 **/
	@d(a = R.id.collect)
	private FrameLayout collectButton;
	@d(a = R.id.iv_collect)
	private ImageView collectIcon;
	/** 分享 **/
	@d(a = R.id.share)
	private FrameLayout shareButton;
	/** 对比 **/
	@d(a = R.id.compare)
	private FrameLayout compareButton;
	/** 跟踪 **/
	@d(a = R.id.track)
	private TextView trackButton;
	/** 加入交流群 **/
	@d(a = R.id.join_group_chat)
	private TextView joinGroupButton;

	/** viewPager **/
	@d(a = R.id.vp_detail)
	MttViewPager viewPager;
	/**
	 * Page order matters: index 0 is the intro page and index 1 is the objective page, matching
	 * the indices used by selectTab and the two tab listeners.
	 */
	private ArrayList<Fragment> fragments;
	/** 简介 **/
	SchoolDetailWebFragment introFragment;
	/** 客观数据 **/
	SchoolDetailObjectiveFragment objectiveFragment;

	/**
	 * Read from the intent extra "schoolId". It is sent as both collectId and schoolId in requests
	 * and is embedded in the share URL.
	 */
	private String schoolId;

	private ViewGroup rootView;

	private FragmentActivity activity;

	/**
	 * Holds the parsed result of the code-18 response.
	 */
	private SchoolDetailInfoDto detailInfo;

	/**
	 * Taken from the intent with a default of true and passed unchanged to both detail requests.
	 */
	private boolean needSchoolType;

	/**
	 * Only read in initViews, to pick the starting page and highlight the matching tab.
	 */
	int currentPage = 0;

	/**
	 * Stays null until a code-4 response arrives. onClick guards the share, compare, track and
	 * group buttons on it, while getShareModle and onEventMainThread read it directly and so
	 * depend on that response having arrived.
	 */
	private SchoolDetail schoolDetail;

	/**
	 * Mirrors the collect icon, and toggleCollect uses it to decide between adding and removing.
	 */
	private boolean collected;// 是否收藏

	// 初始化
	private void initViews() {
		// The headbar reports button clicks back through onBarBtnClick.
		headBar.setListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		compareButton.setOnClickListener(this);
		trackButton.setOnClickListener(this);
		joinGroupButton.setOnClickListener(this);

		leftTitle.setOnClickListener(new SchoolDetailTabClickListener(this, 0));
		rightTitle
				.setOnClickListener(new SchoolDetailTabClickListener(this, 1));

		fragments = new ArrayList<Fragment>();
		introFragment = new SchoolDetailWebFragment();
		objectiveFragment = new SchoolDetailObjectiveFragment();

		fragments.add(introFragment);
		fragments.add(objectiveFragment);

		// The child fragment manager is used because the pages live inside this fragment rather
		// than directly in the activity.
		viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),
				fragments));
		// The page listener is attached only after this call, so selectTab is called by hand here
		// to colour the initial tab.
		viewPager.setCurrentItem(currentPage);
		selectTab(currentPage);

		// Keeps the tab title colours in step when the user swipes between pages.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				selectTab(index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	// 收藏／取消收藏：已收藏时取消，未收藏时收藏
	private void toggleCollect(boolean isCollected) {

		try {
			SchoolDetailCallback callback = new SchoolDetailCallback();

			f params = new f();
			params.b("collectId", schoolId);
			params.b("collectType", "1");

			// When isCollected is true this posts the remove URL with code 20; otherwise it posts
			// the add URL with code 19. Exceptions are swallowed, so a failed post leaves the
			// collect state unchanged.
			callback.postRequest(
					isCollected ? ApiUrls.REMOVE_COLLECT_URL
							: ApiUrls.ADD_COLLECT_URL,
					params,
					isCollected ? 20 : 19, this,
					getActivity());
		} catch (Exception e) {
		}
	}

	// 请求学校详情
	private void requestSchoolDetail() {

		// Shows progress first, then posts the request with code 4, which onResponseSuccess
		// handles.
		showProgress();

		try {

			SchoolDetailCallback callback = new SchoolDetailCallback();

			f params = new f();
			params.b("schoolId", schoolId);

			callback.postRequest(ApiUrls.SCHOOL_DETAIL_V1_URL, params,
					4, this, getActivity(),
					needSchoolType);

		} catch (Exception e) {
		}

	}

	// 第二次请求学校详情
	private void requestSchoolDetailAll() {
		try {

			SchoolDetailCallback callback = new SchoolDetailCallback();

			f params = new f();
			params.b("schoolId", schoolId);

			// The URL is derived by replacing every "V1" in the V1 URL with "All", so a path
			// ending in schoolDetailV1 becomes schoolDetailAll. Any other "V1" in the URL string
			// would change too.
			callback.postRequest(ApiUrls.SCHOOL_DETAIL_V1_URL.replaceAll("V1", "All"),
					params, 18, this,
					getActivity(), needSchoolType);

		} catch (Exception e) {
		}
	}

	public String getShareUrl() {
		// String.format puts schoolId in place of %s; a null schoolId becomes the text "null".
		return String.format(ApiUrls.BASE_URL
				+ "school/share.shtml?schoolId=%s", schoolId);
	}

	/**
	 * Index 0 highlights the left title and greys the right, index 1 does the reverse, and other
	 * values leave both unchanged. It uses the activity field, so it only works once onCreateView
	 * has set it.
	 */
	public void selectTab(int index) {

		switch (index) {
		case 0:
			leftTitle.setTextColor(activity.getResources().getColor(
					R.color.app_color_main));
			rightTitle
					.setTextColor(activity.getResources().getColor(
							R.color.app_color_text_black_second));
			break;
		case 1:
			rightTitle.setTextColor(activity.getResources().getColor(
					R.color.app_color_main));
			leftTitle
					.setTextColor(activity.getResources().getColor(
							R.color.app_color_text_black_second));
			break;

		default:
			break;
		}
	}

	// 更新收藏状态
	public void updateCollectState(boolean isCollected) {
		this.collected = isCollected;
		if (isCollected) {
			collectIcon.setImageResource(R.drawable.icon_collect_selected);
		} else {
			collectIcon.setImageResource(R.drawable.icon_collect);
		}
	}

	/**
	 * Builds the share content from the loaded schoolDetail. loadImageSync blocks the calling
	 * thread until the logo loads, and the result is scaled to a 75x75 thumbnail. If there is no
	 * logo URL or loading returns null, a placeholder drawable and a fixed image URL are used
	 * instead.
	 */
	@Override
	protected ShareContent getShareModle() {
		ShareContent shareModle = new ShareContent();
		shareModle.title = schoolDetail.respObject.schoolTranslation;
		shareModle.url = getShareUrl();
		shareModle.description = schoolDetail.respObject.schoolName;
		shareModle.imageUrl = schoolDetail.respObject.schoolLogo;
		Bitmap tempThumbImage = null;
		if (!TextUtils.isEmpty(shareModle.imageUrl)) {
			tempThumbImage = ImageLoader.getInstance()
					.loadImageSync(shareModle.imageUrl);
		}
		if (tempThumbImage != null) {
			shareModle.thumbnail = Bitmap.createScaledBitmap(tempThumbImage, 75, 75,
					true);
		} else {
			shareModle.thumbnail = BitmapUtil.drawableToBitmap(activity.getResources()
					.getDrawable(R.drawable.ph_topic_160_120));
			shareModle.imageUrl = "http://images.example/affix%2Fph_topic.png";
		}
		return shareModle;
	}

	/**
	 * The left headbar button goes through onDestroyView, which removes this fragment and finishes
	 * the host activity.
	 */
	@Override
	public void onBarBtnClick(View v) {
		super.onBarBtnClick(v);
		if (v.getId() == R.id.headbar_left_btn) {
			// 返回
			onDestroyView();
		}
	}

	@Override
	public void onClick(View v) {
		// These four actions need the loaded detail, so before the code-4 response they do
		// nothing. Collect is handled even before then because it only needs schoolId.
		if ((v.getId() == R.id.share || v.getId() == R.id.compare || v.getId() == R.id.track
				|| v.getId() == R.id.join_group_chat)
				&& (schoolDetail == null || schoolDetail.respObject == null)) {
			return;
		}
		switch (v.getId()) {
		// 收藏
		case R.id.collect:
			// Collecting requires a cached login; without one the user only gets a toast.
			if (!SessionHelper.hasLoginCache(activity)) {
				showToast("还未登录，请先登录!");
				return;
			}
			toggleCollect(collected);
			break;

		// 分享
		case R.id.share:
			handleShare(0, null);
			break;

		// 添加到对比
		case R.id.compare:
			SearchResultItem item = new SearchResultItem();
			// Compare, track and group chat all read schoolDetail, so they do nothing until the
			// first detail response has arrived.
			item.uuid = schoolDetail.respObject.uuid;
			item.apCount = schoolDetail.respObject.apCount;
			item.costLimit = schoolDetail.respObject.costLimit;
			item.rankNo = schoolDetail.respObject.rankNo;
			item.schoolLogo = schoolDetail.respObject.schoolLogo;
			item.schoolName = schoolDetail.respObject.schoolName;
			item.schoolTranslation = schoolDetail.respObject.schoolTranslation;

			// 关闭已打开的搜索页
			for(int i = 0; i<LLXApplication.activities.size(); i++) {
				// Every SearchInputActivity in the app's activity list is finished before the
				// compare screen opens.
				if(LLXApplication.activities.get(i) instanceof SearchInputActivity) {
					LLXApplication.activities.get(i).finish();
				}
			}
			ActivityLauncher.startAddCompareSchool(activity, item);
			break;
			
		// 跟踪
		case R.id.track:
			// Builds the same SearchResultItem fields as compare and passes it to
			// PublishedActivity under the extra "school".
			SearchResultItem trackItem = new SearchResultItem();
			trackItem.uuid = schoolDetail.respObject.uuid;
			trackItem.apCount = schoolDetail.respObject.apCount;
			trackItem.costLimit = schoolDetail.respObject.costLimit;
			trackItem.rankNo = schoolDetail.respObject.rankNo;
			trackItem.schoolLogo = schoolDetail.respObject.schoolLogo;
			trackItem.schoolName = schoolDetail.respObject.schoolName;
			trackItem.schoolTranslation = schoolDetail.respObject.schoolTranslation;
			
			Intent intent = new Intent(activity, PublishedActivity.class);
			intent.putExtra("school", trackItem);
			activity.startActivity(intent);
			break;

		// 加入交流群
		case R.id.join_group_chat:
			// Opens the group list with the school's uuid as relationId, its translated name as
			// relationName, and groupType 0.
			Intent intent_group_list = new Intent(activity, GroupListActivity.class);
			intent_group_list.putExtra("relationId",schoolDetail.respObject.uuid);
			intent_group_list.putExtra("relationName",schoolDetail.respObject.schoolTranslation);
			intent_group_list.putExtra("groupType",0);
			activity.startActivity(intent_group_list);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy keeps events arriving even while the
		// view is torn down and rebuilt.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hlog.log(TAG, "onCreateView");
		rootView = (ViewGroup) inflater.inflate(
				R.layout.detail_fragment_schooldetialfragment, container, false);

		h.a(this, rootView);

		this.activity = getActivity();
		// Arguments come from the host activity's intent, not from fragment arguments.
		Intent intent = getActivity().getIntent();
		schoolId = intent.getStringExtra("schoolId");
		needSchoolType = intent.getBooleanExtra("needSchoolType", true);

		this.container.setTopViewListener(topScroll);
		this.container.setBottomViewListener(bottomScroll);

		initViews();

		// The detail request is posted every time the view is created.
		requestSchoolDetail();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Removes this fragment and finishes the host activity. Any exception is swallowed, so
	 * super.onDestroyView still runs.
	 */
	@Override
	public void onDestroyView() {
		try {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.remove(this);
			transaction.commit();
			getActivity().finish();
		} catch (Exception e) {
		}
		super.onDestroyView();
	}

	/**
	 * EventBus delivers BaseEvent subclasses here on the main thread. A StudyCircleEvent with type
	 * 5 replaces the blog with the matching uuid, a TopicEvent removes the blog with that id, and
	 * a ClearEvent re-requests the detail. The blog view is redrawn after each change.
	 */
	public void onEventMainThread(BaseEvent e) {

		if (e instanceof StudyCircleEvent) {

			int action = ((StudyCircleEvent) e).type;
			StudyCircleItem studyCircleItem = ((StudyCircleEvent) e).item;

			// Other StudyCircleEvent types are ignored, and only the first blog with a matching
			// uuid is replaced.
			if (action == 5) {
				for (int i = 0; i < schoolDetail.respObject.blogs.size(); i++) {
					if (schoolDetail.respObject.blogs.get(i).uuid
							.equals(studyCircleItem.uuid)) {
						schoolDetail.respObject.blogs.set(i, studyCircleItem);
						blogContent.setData(schoolDetail.respObject,
								getActivity());
						break;
					}
				}
			}
		} else if (e instanceof TopicEvent) {

			String topicId = ((TopicEvent) e).id;

			for (int i = 0; i < schoolDetail.respObject.blogs.size(); i++) {
				if (schoolDetail.respObject.blogs.get(i).uuid
						.equals(topicId)) {
					// The break right after remove means the shifted indices are never visited.
					schoolDetail.respObject.blogs.remove(i);
					blogContent.setData(schoolDetail.respObject, getActivity());
					break;
				}
			}
		} else if(e instanceof ClearEvent) {
			requestSchoolDetail();
		}
	};

	@Override
	public void onResponseFailure(int requestCode, String errorMsg) {
		// Every failed request, including a collect toggle, shows a toast and closes the whole
		// screen.
		super.onResponseFailure(requestCode, errorMsg);
		showToast("请求失败，请重新操作");
		activity.finish();
	}

	@Override
	public void onResponseSuccess(int requestCode, BaseResponse response,
			String jsonFormat) {

		super.onResponseSuccess(requestCode, response, jsonFormat);

		// The codes are 19 for add-collect, 20 for remove-collect, 4 for the first detail and 18
		// for the full detail, matching the values posted by the request methods.
		switch (requestCode) {
		// 收藏
		case 19:

			if (response != null && response.result) {
				showToast("收藏成功！");
				this.collected = true;
				updateCollectState(collected);
			}

			break;

		// 取消收藏
		case 20:
			if (response != null && response.result) {
				showToast("取消收藏成功！");
				this.collected = false;
				updateCollectState(collected);
			}
			break;

		// 学校详情
		case 4:
			// A null response, or one without respObject, leaves the views untouched and skips the
			// second request.
			schoolDetail = (SchoolDetail) response;

			// 完整学校信息在SchoolDetailAll接口抽取
			if (schoolDetail != null && schoolDetail.respObject != null) {
				headBar.setTitle(schoolDetail.respObject.schoolTranslation);
				blogContent.setData(schoolDetail.respObject, getActivity());
				baseContent.setData(schoolDetail.respObject, getActivity());
				headView.setData(schoolDetail.respObject, getActivity());

				updateCollectState(schoolDetail.respObject.isCollect);
				blogContent.requestLayout();
				baseContent.requestLayout();
				headView.requestLayout();
				rootView.requestLayout();
				// The compare button shows only when the saved moment type equals the school's
				// schoolMomentType. equals is called on the stored value, so that value must not
				// be null.
				if (PrefsHelper.getInstance(activity).getSchoolMomentType()
						.equals(schoolDetail.respObject.schoolMomentType)) {
					compareButton.setVisibility(View.VISIBLE);
				} else {
					compareButton.setVisibility(View.GONE);
				}

				// Posting code 18 only from here means the full request always follows a
				// successful first response.
				requestSchoolDetailAll();
			}
			break;

		// 完整学校详情
		case 18:
			// This response is read from the raw JSON string through SchoolDetailInfoParser rather
			// than from the response object. The pages are filled only when SchoolResult has at
			// least one entry.
			if (!TextUtils.isEmpty(jsonFormat)) {
				detailInfo = SchoolDetailInfoParser
						.parseSchoolDetailInfo(jsonFormat);

				if (detailInfo != null && detailInfo.respObject != null
						&& detailInfo.respObject.SchoolResult != null
						&& detailInfo.respObject.SchoolResult.size() > 0) {

					introFragment.loadIntro(detailInfo);
					objectiveFragment.bindData(detailInfo);
				}
			}
			break;
		default:
			break;
		}
	}
}
