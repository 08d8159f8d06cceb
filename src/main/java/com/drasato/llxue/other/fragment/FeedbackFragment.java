/*
 * Feedback page where the user types a message and taps the head bar's right button to send it.
 * submit rejects empty text; otherwise postFeedback posts the content to ApiUrls.FEEDBACK as task
 * 15, adding the logged-in user's name and phone when a session exists. Results come back through
 * the BaseFragment response callbacks, and onResponseSuccess closes the activity with a toast when
 * task 15 reports success. The left head bar button closes the page without sending.
 */
package com.drasato.llxue.other.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.json.StringUtils;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

/**
 * 意见反馈页
 * 
 */
public class FeedbackFragment extends BaseFragment {

	private static final String TAG = FeedbackFragment.class.getSimpleName();
	private FragmentActivity activity;
	@com.a.a.g.a.d(a = R.id.headbar)
	private HeadBar headBar;
	@com.a.a.g.a.d(a = R.id.feedback_content)
	private EditText contentInput;

	private void postFeedback() {
		try {
			// Can be null when nobody is logged in; the request then carries only the content.
			LoginUserDto user = SessionHelper.getLoginUser(activity);
			HttpRequester requester = new HttpRequester();
			com.a.a.d.f params = new com.a.a.d.f();
			if (user != null) {
				params.b("nickName", user.respObject.user.userName);
				params.b("nickPhone", user.respObject.user.userPhone);
			}
			params.b("content", contentInput.getText().toString());
			// Task id 15 is the key onResponseSuccess switches on, so the two must change
			// together; this fragment receives the callbacks.
			requester.postRequest(ApiUrls.FEEDBACK, params, 15, this, getActivity());
		} catch (Exception e) {
			// A failure while building or sending the request is only logged, and the user sees no
			// message.
			hlog.error(TAG, e);
		}
	}

	/**
	 * 提交数据
	 */
	public void submit() {
		String content = contentInput.getText().toString();
		if (StringUtils.isEmpty(content)) {
			showToast("内容不能为空！");
		} else {
			postFeedback();
		}
	}

	@Override
	public void onBarBtnClick(View view) {
		if (view.getId() == R.id.headbar_left_btn) {
			getActivity().finish();
		} else if (view.getId() == R.id.headbar_right_btn) {
			submit();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.other_fragment_feedback, container, false);
		com.a.a.h.a(this, root);
		activity = getActivity();
		headBar.setListener(this);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResponseLoading(int taskId, long current, long total, boolean loading) {
		// Every loading callback shows the same progress message, whatever the byte counts.
		showProgress("请稍候...", true);
	}

	@Override
	public void onResponseStart(int taskId) {
		hlog.debug(TAG, "onResponseStarttaskId = " + taskId);
	}

	@Override
	public void onResponseSuccess(int taskId, BaseResponse response, String content) {
		// Runs the base class handling before this page's own handling.
		super.onResponseSuccess(taskId, response, content);
		hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + ",content = " + content);
		switch (taskId) {
		case 15:
			try {
				// Only a non-null response with result true closes the page; a false result leaves
				// it open and this code shows nothing.
				if (response != null && response.result) {
					showToast("反馈成功！");
					getActivity().finish();
				}
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;
		}
	}
}
