/*
 * Shows one study-circle post: a header view of it, a ViewPager with praise and comment pages
 * behind two tab labels, and a bottom comment bar. onCreate reads the post id, the post and a type
 * from the intent, and setupViews builds the pages and requests the detail under code 27, whose
 * reply replaces item and redraws the header. replyTarget and replyPending decide whether typed
 * text is sent as a top-level comment or as a reply (code 33), and the held comment is the one
 * removed when a code-30 delete succeeds. On leaving, item is posted over EventBus with the
 * intent's type so the list screen can update its row.
 */
package com.drasato.llxue.studycircle.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.dialog.DelReplyPopup;
import com.drasato.llxue.base.fragment.ShareBaseFragment;
import com.drasato.llxue.common.utils.KeyboardUtils;
import com.drasato.llxue.common.utils.BitmapUtil;
import com.drasato.llxue.common.view.widget.dragtoplayout.DragTopLayout;
import com.drasato.llxue.detail.adapter.TabPagerAdapter;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.event.StudyCircleEvent;
import com.drasato.llxue.event.TopicEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.share.ShareContent;
import com.drasato.llxue.studycircle.model.CommentInfo;
import com.drasato.llxue.studycircle.model.CommentResultDto;
import com.drasato.llxue.studycircle.model.StudyCircleDetailResultDto;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.studycircle.request.StudyCircleResponseHandler;
import com.drasato.llxue.studycircle.view.CommentEmojiView;
import com.drasato.llxue.studycircle.view.ReplyClickListener;
import com.drasato.llxue.studycircle.view.StudyCircleItemViewTop;
import com.drasato.llxue.studycircle.view.TextSelectListener;
import com.drasato.llxue.studycircle.view.UpdateViewListener;
import com.drasato.llxue.common.net.BaseResponse;

import java.util.ArrayList;

/**
 * 帖子详情
 */
public class StudyCircle4TopicDetailFragment extends ShareBaseFragment implements
		CommentClickListener, TextSelectListener, ReplyClickListener, UpdateViewListener {
	private static final String			TAG				= StudyCircle4TopicDetailFragment.class
																.getSimpleName();

	/**
	 * topicFragment is page 0 and commentFragment page 1, matching the tab indices given to
	 * tvPraise and tvComment.
	 */
	private PraiseListFragment			topicFragment;
	private CommentListFragment			commentFragment;
	private ArrayList<Fragment>			fragments;
	private FragmentActivity			activity;
	DelReplyPopup						shareHelper;
	@com.a.a.g.a.d(a = R.id.main_drag_layout)
	private DragTopLayout				dragLayout;
	@com.a.a.g.a.d(a = R.id.headbar)
	private HeadBar						headBar;
	@com.a.a.g.a.d(a = R.id.include_topview)
	private StudyCircleItemViewTop		topView;
	@com.a.a.g.a.d(a = R.id.praise_count)
	private TextView					tvPraise;
	@com.a.a.g.a.d(a = R.id.reply_count)
	private TextView					tvComment;
	@com.a.a.g.a.d(a = R.id.studycircke_detail_viewpager)
	ViewPager							viewPager;

	@com.a.a.g.a.d(a = R.id.bottom)
	private CommentEmojiView			commentView;

	/**
	 * Starts at 1, so the comment page is shown and highlighted first.
	 */
	int									currentTab		= 1;
	/**
	 * Starts as the copy passed in the intent and is replaced by the server's version when the
	 * code-27 reply arrives; comment and delete replies edit it in place.
	 */
	private StudyCircleItem				item;
	/**
	 * Set by onReplyTarget or prepareReply, but replyPending is true only after onReplyTarget, so
	 * only then does onTextSelect send a reply; it is cleared after a successful comment or
	 * delete, by onReplyClick and by any failure.
	 */
	CommentInfo							replyTarget;
	private boolean						replyPending;
	private int							type;
	private String						id				= "";

	protected View.OnClickListener		clickListener	= new DeleteClickListener(this);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		hlog.debug(TAG, "onCreateView");
		ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.studycirlce_fragment_topicdetail,
				container, false);
		activity = getActivity();
		com.a.a.h.a(this, vg);
		setupViews(vg);
		return vg;
	}

	private void setupViews(ViewGroup v) {
		dragLayout.setOverDrag(false);
		dragLayout.setCollapseOffset(0);
		headBar.setListener(this);
		topView.setReplyClickListener(this);
		// The header shows the intent's copy of the post until loadDetail's reply arrives.
		topView.setData(item, activity, null, 0);
		tvPraise.setOnClickListener(new TabClickListener(this, 0));
		tvComment.setOnClickListener(new TabClickListener(this, 1));
		fragments = new ArrayList<Fragment>();
		topicFragment = new PraiseListFragment();
		commentFragment = new CommentListFragment();
		fragments.add(topicFragment);
		fragments.add(commentFragment);
		// Page order in fragments must match the tab indices 0 and 1 used by the click listeners
		// and updateTabColors.
		viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
		viewPager.setCurrentItem(currentTab);
		updateTabColors(currentTab);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		commentView.setDragTopLayout(dragLayout, this);
		commentFragment.setOnCommentClickListener(this);
		loadDetail();
	}

	private void refreshTopView(StudyCircleItem item) {
		// Registers this fragment as the header's UpdateViewListener before handing it the item.
		topView.setUpdateViewListener(this);
		topView.setData(item, activity, null, 0);
	}

	private void loadDetail() {
		try {
			StudyCircleResponseHandler handler = new StudyCircleResponseHandler();
			com.a.a.d.f params = new com.a.a.d.f();
			// The post is fetched by the id intent extra, not by item.uuid.
			params.b("blogId", id);
			handler.postRequest(ApiUrls.BLOG_DETAIL, params, 27, this, activity);
		} catch (Exception e) {
		}
	}

	protected void initShareHelper() {
		// A new popup is built on each call, anchored to the activity's rlt_fragment view, with
		// clickListener handling its buttons.
		shareHelper = new DelReplyPopup(getActivity(), getActivity()
				.findViewById(R.id.rlt_fragment), clickListener);
	}

	public void updateTabColors(int pos) {
		// Position 0 highlights the praise label and greys the comment label, and 1 does the
		// reverse; any other value leaves both colours unchanged.
		switch (pos) {
			case 0:
				tvPraise.setTextColor(activity.getResources().getColor(R.color.app_color_main));
				tvComment.setTextColor(activity.getResources().getColor(
						R.color.app_color_text_black_third));
				break;
			case 1:
				tvPraise.setTextColor(activity.getResources().getColor(
						R.color.app_color_text_black_third));
				tvComment.setTextColor(activity.getResources().getColor(R.color.app_color_main));
				break;
		}
	}

	@Override
	public void onReplyTarget(CommentInfo info) {
		// Marks a reply as pending, so onTextSelect sends this comment's uuid as parentId.
		replyTarget = info;
		replyPending = true;
		commentView.setEmojiKeyBoardState(0);
		commentView.setEditTextHint("回复  " + info.createName);
	}

	@Override
	public void onItemUpdated(StudyCircleItem item) {
		// Passes the updated item to both pages and rewrites the count labels, e.g. a praiseCount
		// of 3 gives the label "赞    3".
		this.item = item;
		topicFragment.setItem(item);
		commentFragment.setItem(item);
		tvPraise.setText("赞    " + item.praiseCount);
		tvComment.setText("评论    " + item.commentCount);
		topView.requestLayout();
		topView.invalidate();
	}

	@Override
	public void onReplyClick(StudyCircleItem item, int position) {
		// Switches back to a top-level comment: with replyTarget dropped, onTextSelect sends no
		// parentId.
		replyTarget = null;
		commentView.setEmojiKeyBoardState(0);
		commentView.setEditTextHint("说点什么吧");
	}

	@Override
	public void onTextSelect(String text) {
		// With a reply target chosen through onReplyTarget, the text is sent as a reply to that
		// comment. Otherwise, also while a comment is only held for the delete popup, it is sent
		// as a top-level comment.
		if (replyTarget != null && replyPending) {
			sendComment(text, replyTarget.uuid);
		} else {
			sendComment(text, "");
		}
	}

	public void sendComment(String text, String parentId) {
		StudyCircleResponseHandler handler;
		try {
			handler = new StudyCircleResponseHandler();
			com.a.a.d.f params = new com.a.a.d.f();
			// masterId is the id intent extra, and parentId is added only when non-empty, so an
			// empty string sends a top-level comment; any exception is caught and nothing is sent.
			params.b("masterId", id);
			if (!TextUtils.isEmpty(parentId)) {
				params.b("parentId", parentId);
			}
			params.b("userId", SessionHelper.getLoginUser(activity).respObject.user.uuid);
			params.b("content", text);
			params.b("type", "0");
			handler.postRequest(ApiUrls.SUBMIT_COMMENT, params, 33, this,
					activity);
		} catch (Exception e) {
		}
	}

	public String getShareUrl() {
		// The two %s values are the post's uuid and the session's school moment type.
		return String.format(ApiUrls.URL_ROOT + "blog/share.shtml?blogId=%s&schoolMomentType=%s",
				item.uuid, SessionHelper.getSchoolMomentType(activity));
	}

	@Override
	public void prepareReply(CommentInfo info) {
		// Holds the comment without marking a reply as pending, so typed text still goes out as a
		// top-level comment while the delete popup is offered for this comment.
		replyTarget = info;
		replyPending = false;
		commentView.setEditTextHint("说点什么吧");
		initShareHelper();
	}

	public void deleteComment(CommentInfo info) {
		try {
			// Sends code 30 with the post's uuid as masterId and the comment's uuid; the success
			// branch removes replyTarget rather than info from item.comments, so both must be the
			// same comment.
			StudyCircleResponseHandler handler = new StudyCircleResponseHandler();
			com.a.a.d.f params = new com.a.a.d.f();
			params.b("type", "0");
			params.b("masterId", item.uuid);
			params.b("userId", SessionHelper.getLoginUser(activity).respObject.user.uuid);
			params.b("uuid", info.uuid);
			handler.postRequest(ApiUrls.DELETE_COMMENT, params, 30, this,
					activity);
		} catch (Exception e) {
		}
	}

	@Override
	protected ShareContent getShareModle() {
		// 分享的实体类
		ShareContent shareContent = new ShareContent();
		shareContent.title = item.createName;
		shareContent.url = getShareUrl();
		// The description is at most the first 20 characters of the post, e.g. a 35-character post
		// gives its first 20.
		shareContent.description = item.content.length() > 20 ? item.content.substring(0, 20)
				: item.content;
		shareContent.imageUrl = item.createPhoto;
		// 之前图片可能已经存储在本地了
		Bitmap cachedBitmap = null;
		if (!TextUtils.isEmpty(shareContent.imageUrl)) {
			// ImageLoader.loadImageSync loads the avatar synchronously on the calling thread.
			cachedBitmap = ImageLoader.getInstance().loadImageSync(shareContent.imageUrl);
		}
		if (cachedBitmap != null) {
			// A loaded avatar becomes a 75 by 75 thumbnail; otherwise the default avatar drawable
			// is used and imageUrl is switched to a fixed default image.
			shareContent.thumbnail = Bitmap.createScaledBitmap(cachedBitmap, 75,
					75, true);
		} else {
			Drawable d = activity.getResources().getDrawable(R.drawable.avatar_default);
			shareContent.thumbnail = BitmapUtil.drawableToBitmap(d);
			// 没有可用的头像时，使用默认图片
			shareContent.imageUrl = "http://cdn.example/affix%2Fph_topic.png";
		}
		return shareContent;
	}

	@Override
	public void onBarBtnClick(View v) {
		super.onBarBtnClick(v);
		if (v.getId() == R.id.headbar_left_btn) {
			// 点击返回时要通知回去，有回复和点赞过的数据将其更新
			KeyboardUtils.hideKeyboard(activity);
			// 传递到此fragment对应的list页
			de.greenrobot.event.EventBus.getDefault().post(new StudyCircleEvent(type, item));
			getActivity().finish();
		} else if (v.getId() == R.id.headbar_right_btn) {
			// 分享
			handleShare(0,null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type is only echoed back in the StudyCircleEvent posts; a missing extra gives 0.
		type = getActivity().getIntent().getIntExtra("type", 0);
		id = getActivity().getIntent().getStringExtra("id");
		item = (StudyCircleItem) getActivity().getIntent().getSerializableExtra("data");
	}

	@Override
	public void onDestroy() {
		// Posting here as well means the list also learns of changes when the screen closes other
		// than through the head-bar back button.
		de.greenrobot.event.EventBus.getDefault().post(new StudyCircleEvent(type, item));
		super.onDestroy();
	}

	public void onEvent(Boolean isOpen) {
		// Boolean events on the bus switch the drag layout's touch mode while the fragment is
		// registered.
		dragLayout.setTouchMode(isOpen);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Registration follows onResume and onPause, so events posted while the screen is paused
		// are not delivered here.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResponseFailure(int requestCode, String msg) {
		super.onResponseFailure(requestCode, msg);
		// Every failure drops the reply target; only a failed detail load (code 27) closes the
		// screen, and getActivity is checked first because the fragment may already be detached.
		replyTarget = null;
		switch (requestCode) {
			case 27:
				showToast("请求失败！");
				if (getActivity() != null) {
					getActivity().finish();
				}
				break;
		}
	}

	@Override
	public void onResponseStart(int requestCode) {
		super.onResponseStart(requestCode);
		switch (requestCode) {
			// Comment submission and deletion share the same progress text.
			case 33:
			case 30:
				showProgress("评论中...", true);
				break;
		}
	}

	@Override
	public void onResponseSuccess(int requestCode, BaseResponse resultDto, String resultString) {
		super.onResponseSuccess(requestCode, resultDto, resultString);
		switch (requestCode) {
			case 27:
				try {
					StudyCircleDetailResultDto dtoResult = (StudyCircleDetailResultDto) resultDto;
					// An unsuccessful result shows the server message and closes the screen.
					if (dtoResult.result) {
						if (dtoResult != null && dtoResult.respObject != null) {
							// 动态详情数据，需要刷新
							item = dtoResult.respObject;
							refreshTopView(item);
						}
					} else {
						showToast(dtoResult.errorMsg);
						getActivity().finish();
					}
				} catch (Exception e1) {
				}
				break;
			case 33:
				try {
					// As in the list screen, each ":null" becomes an empty string before parsing,
					// so null fields arrive as empty strings.
					CommentResultDto dto = BaseResponse.get(CommentResultDto.class,
							resultString.replaceAll(":null", ":\"\""));
					if (dto.result) {
						if (dto != null && dto.respObject != null) {
							// 评论成功，刷新
							if (item.comments == null) {
								item.comments = new ArrayList<CommentInfo>();
							}
							// A reply is added to the same flat comments list as a top-level
							// comment; the comment page, the count label and the header are then
							// refreshed from item.
							item.comments.add(dto.respObject.comment);
							item.commentCount++;
							tvComment.setText("评论    " + item.commentCount);
							commentFragment.setItem(item);
							commentView.clearEditText();
							commentView.setEditTextHint("说点什么吧");
							replyTarget = null;
							commentView.hideEmojiKeyBoard();
							// 刷新头部view
							refreshTopView(item);
						}

					} else {
						showToast(dto.errorMsg);
					}
				} catch (Exception e) {

				}
				break;
			case 30:
				try {
					if (resultDto.result) {
						// List.remove finds the comment held in replyTarget by equals, and the
						// count drops by one in either case.
						item.comments.remove(replyTarget);
						item.commentCount--;
						tvComment.setText("评论    " + item.commentCount);
						commentFragment.setItem(item);
						replyTarget = null;
						commentView.hideEmojiKeyBoard();
						// 刷新头部view
						refreshTopView(item);
					}

				} catch (Exception e) {
				}
				break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	/**
	 * Closes the screen when a TopicEvent names this post, the same event on which the list screen
	 * removes the matching row.
	 */
	public void onEventMainThread(BaseEvent event) {
		if (event instanceof TopicEvent) {
			String updateId = ((TopicEvent) event).id;
			if (updateId.equals(item.uuid)) {
				// 如果删除传递过来的数据是当前详情。这里就只需要执行finish方法
				activity.finish();
			}
		}
	}

}
