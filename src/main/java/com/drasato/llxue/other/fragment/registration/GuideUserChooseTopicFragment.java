/*
 * Second step of the new-user guide: lists topics 20 per page, lets the user toggle any number of
 * them, and sends the picks before finishing registration. onActivityCreated, refresh and
 * load-more all call loadTopics (task 21), whose reply replaces or extends topics. The right
 * head-bar button posts the selected uuids as task 22. A true result leads to submitStepTwo (task
 * 13), whose reply updates the saved login JSON and calls finishRegistration, which sets the user
 * flag, opens the main activity and finishes the host activity. Registration ends only through
 * task 22 followed by task 13.
 */
package com.drasato.llxue.other.fragment.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.net.TopicResponseHandler;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.topic.adapter.TopicAdapter;
import com.drasato.llxue.topic.model.Topic;
import com.drasato.llxue.topic.model.TopicResultDto;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 「新用户_选择感兴趣的话题」
 */
public class GuideUserChooseTopicFragment extends BaseListFragment {

	private static final String TAG = GuideUserChooseTopicFragment.class.getSimpleName();

	private FragmentActivity activity;

	@com.a.a.g.a.d(a = R.id.headbar)
	private HeadBar headBar;

	/**
	 * Stays null until the first task 21 reply, and onItemClick ignores taps while it is null.
	 */
	private List<Topic> topics;

	TopicAdapter adapter;

	private GuideUserChooseTopicFragment self;
	/**
	 * Topic uuids in tap order, kept across page loads so each task 21 reply can mark them again
	 * through the adapter.
	 */
	private List<String> selectedUuids = new ArrayList<String>();
	private com.a.a.d.f params;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		loadTopics();
	}

	@Override
	protected ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		self = this;
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.other_fragment_registerguide_choose_topic, container,
				false);
		com.a.a.h.a(this, viewGroup);
		
		setupViews(viewGroup);
		
		return viewGroup;
	}

	private void setupViews(ViewGroup viewGroup) {
		headBar.setListener(this);
	}

	@Override
	protected ListAdapter setAdapter(Context context, CustomListView listView) {
		this.listView = listView;
		adapter = new TopicAdapter(context);
		listView.setAdapter(adapter);
		return adapter;
	}

	@Override
	protected int getRefreshLoadMoreViewId() {
		return R.id.lv_content;
	}

	@Override
    protected boolean isNeedLoadDataFromCache() {
        return false;
    }
	
	/*
	 * 加载话题列表
	 */
	private void loadTopics() {
		try {
			TopicResponseHandler handler = new TopicResponseHandler();
			params = new com.a.a.d.f();
			// The page size of 20 must match the 20 in the task 21 check that sets isDataHasMore.
			// pageNo is not declared here; it comes from the superclass.
			params.b("pageSize", "20");
			params.b("pageNo", pageNo + "");
			handler.postRequest(ApiUrls.TOPIC_LIST, params, 21, this, activity);
		} catch (Exception e) {
		}
	}
	
	/*
	 * 提交已选择的话题
	 */
	private void submitCollection() {
		StringBuilder uuidsBuild = new StringBuilder();
		// Joins the uuids with commas, adding a separator only when the builder is already
		// non-empty. For example, ["a","b","c"] gives "a,b,c" with no leading or trailing comma.
		if (selectedUuids != null && selectedUuids.size() > 0) {
			for (int i = 0; i < selectedUuids.size(); i++) {
				if (uuidsBuild.length() > 0) {
					uuidsBuild.append(",");
				}
				uuidsBuild.append(selectedUuids.get(i));
			}
		}
		
		try {
			TopicResponseHandler handler = new TopicResponseHandler();
			params = new com.a.a.d.f();
			params.b("collectType", 4 + "");
			params.b("collectIds", uuidsBuild.toString());
			handler.postRequest(ApiUrls.COLLECT_TOPICS, params, 22, this, activity);
		} catch (Exception e) {
		}
	}
	
	/*
	 * 网络请求
	 * 告诉服务器用户进入第二步
	 */
	private void submitStepTwo() {
		LoginUserDto loginUserDto = SessionHelper.getLoginUser(activity);
		try {
			HttpRequester request = new HttpRequester();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b("uuid", loginUserDto.respObject.user.uuid);
			params.b("sex", loginUserDto.respObject.user.sex + "");
			// Same endpoint and task id 13 as the first guide step, but with step "2" and no
			// schoolMomentType.
			params.b("step", "2");
			request.postRequest(ApiUrls.SAVE_USER_STEP, params, 13, this,
					getActivity(), false);
		} catch (Exception e) {
			hlog.error(TAG, e);
		}
	}
	
	private void finishRegistration() {
		PrefsHelper.getInstance(activity).setUserFlag(true, activity);
		ActivityLauncher.startMainActivity(activity);
		getActivity().finish();
	}

	@Override
	public void onBarBtnClick(View view) {
		super.onBarBtnClick(view);
		
		switch (view.getId()) {
		case R.id.headbar_right_btn:
			// Confirming needs at least one topic; otherwise a hint toast is shown and nothing is
			// sent.
			if (selectedUuids.size() > 0) {
				submitCollection();
			} else {
				showToast(getResources().getString(R.string.registerguide_choose_second_error_hint));
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		listView.setRefresh(0);
		loadTopics();
	}

	@Override
	protected void onLoadMoreData() {
		super.onLoadMoreData();
		loadTopics();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// topics is indexed with position - 1, so the first row is not a topic. Taps are ignored
		// while topics is null or empty, and on the row just after the last topic: with 20 topics,
		// position 21 gives index 20, which equals size, so the method returns.
		if (topics == null) {
			return;
		}
		if (isDataHasMore && (topics.size() == (position - 1) && (position - 1) != 0)
				|| (topics.size() == (position - 1) && (position - 1) == 0)) {
			return;
		}
		if (topics.size() <= 0 || topics.size() == (position - 1)) {
			return;
		}
		// A second tap on the same topic removes its uuid, so each uuid appears at most once.
		if (selectedUuids.contains(topics.get(position - 1).uuid)) {
			selectedUuids.remove(topics.get(position - 1).uuid);
		} else {
			selectedUuids.add(topics.get(position - 1).uuid);
		}
		adapter.setSelection(selectedUuids, true, true);
	}

	@Override
	public void onResponseSuccess(int taskId, BaseResponse response, String content) {
		super.onResponseSuccess(taskId, response, content);
		switch (taskId) {
		case 13:
			try {
				LoginUserDto loginUserresp = (LoginUserDto) response;
				if (loginUserresp != null && loginUserresp.respObject != null
						&& loginUserresp.respObject.user != null) {
					String loadLoginJson = SessionHelper.loadLoginJson(getActivity());
					try {
						SessionHelper.updateSavedUser(loadLoginJson, "schoolMomentType",
								loginUserresp.respObject.user.schoolMomentType, getActivity());
						SessionHelper.updateSavedUser(SessionHelper.loadLoginJson(getActivity()), "step",
								loginUserresp.respObject.user.step, getActivity());
						finishRegistration();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}
			break;

		case 21:
			try {
				TopicResultDto topicResultDto = (TopicResultDto) response;
				if (topicResultDto != null && topicResultDto.respObject != null) {
					// A loadType of 0 replaces the list with this page; any other value appends
					// the page to what is already shown.
					if (loadType == 0) {
						topics = topicResultDto.respObject.topics;
					} else {
						topics.addAll(topicResultDto.respObject.topics);
					}
					// A page with fewer than 20 topics is taken as the last. A reply of 13 topics
					// sets isDataHasMore to false, while a full 20 keeps it true.
					if (topicResultDto.respObject.topics.size() < 20) {
						isDataHasMore = false;
					} else {
						isDataHasMore = true;
					}
				}
				// This also runs when the reply had no respObject, binding the current list again
				// and marking selectedUuids again.
				adapter.setList(topics);
				adapter.setSelection(selectedUuids, true, true);
			} catch (Exception e) {
			}
			break;

		case 22:
			// 提交选择的话题后，进入第二步
			try {
				// Only a reply whose result flag is true moves on to step two; otherwise an error
				// toast is shown and the user can confirm again.
				if (response != null && response.result) {
					submitStepTwo();
				} else {
					showToast(getResources().getString(R.string.registerguide_choose_second_error_request));
				}
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}
}
