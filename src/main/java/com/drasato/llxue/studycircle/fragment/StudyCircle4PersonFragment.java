/*
 * Shows one user's study-circle posts as a paged list and lets the viewer comment on a post from a
 * bottom comment bar. loadData sends request code 28 with userId and pageNo, and onResponseSuccess
 * either replaces or extends items, depending on loadType, before handing the list to the adapter.
 * A reply click stores the chosen item and its position. onTextSelect then sends the text as
 * request code 33 for that item, and the code-33 success branch appends the new comment and
 * redraws that row. EventBus events posted by other screens update, remove or reload rows while
 * the fragment is registered between onCreate and onDestroy.
 */
package com.drasato.llxue.studycircle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.utils.KeyboardUtils;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.event.ClearEvent;
import com.drasato.llxue.event.StudyCircleEvent;
import com.drasato.llxue.event.TopicEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.studycircle.adapter.StudyCircleListAdapter;
import com.drasato.llxue.studycircle.model.CommentResultDto;
import com.drasato.llxue.studycircle.model.StudyCircle4PersonResultDto;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.studycircle.request.StudyCircleResponseHandler;
import com.drasato.llxue.studycircle.view.CommentEmojiView;
import com.drasato.llxue.studycircle.view.ReplyClickListener;
import com.drasato.llxue.studycircle.view.TextSelectListener;
import com.drasato.llxue.view.widget.CustomListView;
import com.drasato.llxue.view.widget.CustomListViewListener;

import java.util.ArrayList;
import java.util.List;

import com.drasato.llxue.common.net.BaseResponse;

public class StudyCircle4PersonFragment extends BaseListFragment implements TextSelectListener,
		ReplyClickListener, CustomListViewListener {

	private FragmentActivity						activity;
	private StudyCircle4PersonFragment				self;
	@com.a.a.g.a.d(a = R.id.headbar)
	private HeadBar									headBar;
	@com.a.a.g.a.d(a = R.id.bottom)
	private CommentEmojiView						commentView;

	private com.a.a.d.f								params;
	StudyCircleListAdapter							adapter;
	/**
	 * Backing list for the adapter: replaced on refresh, extended on load-more and edited in place
	 * by event handling, after which it is passed to adapter.setList again.
	 */
	private List<StudyCircleItem>					items			= new ArrayList<StudyCircleItem>();
	/**
	 * Set by onReplyClick and read by sendComment (as masterId) and by the code-33 success branch;
	 * it is cleared after a successful comment, so each new comment needs another reply click
	 * first.
	 */
	private StudyCircleItem							selectedItem;
	private int										selectedPosition;

	/**
	 * Replaced in onCreate by the userId intent extra and sent with every page request.
	 */
	private String									userId			= "";
	private String									userName		= "";

	@Override
	protected ListAdapter setAdapter(Context context, CustomListView listView) {
		// The listener is attached here so scroll changes reach onScrollStateChanged; the adapter
		// is given this fragment, and is given the list view after it has been set as the list's
		// adapter.
		this.listView = listView;
		this.listView.setCustomListViewListener(this);
		adapter = new StudyCircleListAdapter(context, this);
		listView.setAdapter(adapter);
		adapter.setListView(this.listView);
		return adapter;
	}

	@Override
	protected int getRefreshLoadMoreViewId() {
		return R.id.lv_content;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requests the first page as soon as the hosting activity is created.
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here pairs with the unregister in onDestroy, so events posted by the detail
		// screen still arrive while this fragment is not in front.
		de.greenrobot.event.EventBus.getDefault().register(this);
		userId = getActivity().getIntent().getStringExtra("userId");
		userName = getActivity().getIntent().getStringExtra("userName");
	}

	@Override
	protected ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		self = this;
		ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.studycircle4person_list_fragment,
				container, false);
		com.a.a.h.a(this, vg);
		setupViews(vg);
		return vg;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread. A StudyCircleEvent of type 4 swaps in the updated copy for the
	 * first item with the same uuid. A TopicEvent removes the first item whose uuid equals the
	 * event id and sets the list on the adapter again. A ClearEvent reloads from the top, and all
	 * other types and events are ignored.
	 */
	public void onEventMainThread(BaseEvent event) {
		if (event instanceof StudyCircleEvent) {
			int type = ((StudyCircleEvent) event).type;
			StudyCircleItem updateItem = ((StudyCircleEvent) event).item;
			switch (type) {
				case 4:
					for (int i = 0; i < items.size(); i++) {
						if (items.get(i).uuid.equals(updateItem.uuid)) {
							adapter.updateItem(i, updateItem);
							break;
						}
					}
					break;
				default:
					break;
			}

		} else if (event instanceof TopicEvent) {
			String id = ((TopicEvent) event).id;
			for (int i = 0; i < items.size(); i++) {
				if (id.equals(items.get(i).uuid)) {
					items.remove(i);
					adapter.setList(items);
					break;
				}
			}
		} else if (event instanceof ClearEvent) {
			onRefreshData();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The reported position is shifted down by one to index items, e.g. a click reported as 3
		// opens items.get(2); with 5 items, a click reported as 6 gives 5, equal to items.size(),
		// and opens nothing.
		position -= 1;
		if ((isDataHasMore && (items.size() == position && position != 0))
				|| (items.size() == position && position == 0)) {
			// 加载更多...
		} else if (items.size() > 0 && items.size() != position) {
			// Opens the detail screen with the post's uuid, the post itself and type 4, the same
			// value onEventMainThread matches when changes come back.
			ActivityLauncher.startStudyCircle4TopicDetail(activity, items.get(position).uuid,
					items.get(position), 4);
		}

	}

	@Override
	protected void onLoadMoreData() {
		super.onLoadMoreData();
		loadData();
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		// Puts the list into its refreshing state before reloading; onResponseSuccess reads
		// loadType to decide whether the reply replaces or extends items.
		listView.setRefresh(0);
		loadData();
	}

	@Override
	public void onResponseStart(int requestCode) {
		super.onResponseStart(requestCode);
		switch (requestCode) {
			case 33:
				// Only comment submission shows a progress dialog; page loads do not.
				showProgress("评论中...", true);
				break;
		}
	}

	@Override
	public void onResponseSuccess(int requestCode, BaseResponse resultDto, String resultString) {
		super.onResponseSuccess(requestCode, resultDto, resultString);
		switch (requestCode) {
			case 28:
				try {
					StudyCircle4PersonResultDto dtoResult = (StudyCircle4PersonResultDto) resultDto;
					// A null reply or respObject leaves items unchanged, but the footer and
					// adapter below are still refreshed.
					if (dtoResult != null && dtoResult.respObject != null) {
						if (loadType == 0) {
							// 下拉刷新
							if (dtoResult.respObject.userBlogs != null
									&& dtoResult.respObject.userBlogs.size() > 0) {
								// On refresh the page replaces the list only when it is non-empty,
								// so an empty first page keeps the rows already shown.
								items = dtoResult.respObject.userBlogs;
							}
						} else {
							// 加载更多
							if (dtoResult.respObject.userBlogs != null) {
								items.addAll(dtoResult.respObject.userBlogs);
							}
						}
						// A full page of 20, the pageSize sent by loadData, means more may follow:
						// 20 posts set isDataHasMore to true, while 15 posts or a null list set it
						// to false.
						if (dtoResult.respObject.userBlogs != null
								&& dtoResult.respObject.userBlogs.size() >= 20) {
							isDataHasMore = true;
						} else {
							isDataHasMore = false;

						}
					}
					listView.setHasFoot(isDataHasMore);
					adapter.setList(items);
				} catch (Exception e1) {
				}
				break;
			case 33:
				try {
					// The raw reply is parsed again after every ":null" is turned into an empty
					// string, so {"a":null} is read as {"a":""} and null JSON values arrive as
					// empty strings.
					CommentResultDto dto = BaseResponse.get(CommentResultDto.class,
							resultString.replaceAll(":null", ":\"\""));
					if (dto.result) {
						if (dto != null && dto.respObject != null) {
							// 评论成功，刷新
							if (selectedItem.comments == null) {
								selectedItem.comments = new ArrayList<>();
							}
							// The comment is added to the stored item object itself, and the row
							// at the position captured by onReplyClick is redrawn.
							selectedItem.comments.add(dto.respObject.comment);
							selectedItem.commentCount++;
							adapter.updateItem(selectedPosition, selectedItem);
							showToast("评论成功!");
							// With selectedItem cleared, the next comment needs a fresh
							// onReplyClick to choose its post.
							selectedItem = null;
							KeyboardUtils.hideKeyboard(activity);
							commentView.clearEditText();
							commentView.setVisibility(View.GONE);
						}

					} else {
						showToast(dto.errorMsg);
					}
				} catch (Exception e) {

				}
				break;
		}

	}

	@Override
	protected boolean isNeedLoadDataFromCache() {
		return false;
	}

	private void setupViews(ViewGroup view) {
		// The title is built from the userName intent extra read in onCreate.
		headBar.setTitle(userName + "的动态");
		commentView.setCommentListener(this);

	}

	/**
	 * Each call builds a new handler and sends the current pageNo, a fixed page size of 20 and
	 * this fragment's userId under request code 28; any exception while building or sending is
	 * caught, and the list stays unchanged.
	 */
	private void loadData() {
		StudyCircleResponseHandler handler;
		try {
			handler = new StudyCircleResponseHandler();
			params = new com.a.a.d.f();
			params.b("pageSize", "20");
			params.b("pageNo", pageNo + "");
			params.b("userId", userId);
			handler.postRequest(ApiUrls.USER_BLOGS, params, 28, this, activity);
		} catch (Exception e) {
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onReplyClick(StudyCircleItem item, int position) {
		// The post is stored even when the bar is being closed; a visible bar is hidden along with
		// the keyboard, and a hidden one is shown with the keyboard on its edit text.
		selectedItem = item;
		selectedPosition = position;
		if (commentView.getVisibility() == View.VISIBLE) {
			commentView.setVisibility(View.GONE);
			KeyboardUtils.hideKeyboard(activity);
		} else {
			commentView.setVisibility(View.VISIBLE);
			KeyboardUtils.showKeyboard(commentView.getEditText());
		}
	}

	@Override
	public void onTextSelect(String text) {
		// Text chosen in the comment bar is sent as a top-level comment on selectedItem, with no
		// parentId.
		sendComment(text, "");
	}

	public void sendComment(String text, String parentId) {
		StudyCircleResponseHandler handler;
		try {
			handler = new StudyCircleResponseHandler();
			com.a.a.d.f params = new com.a.a.d.f();
			// selectedItem must have been set by onReplyClick; otherwise the exception is caught
			// below and nothing is sent.
			params.b("masterId", selectedItem.uuid);
			if (!TextUtils.isEmpty(parentId)) {
				params.b("parentId", parentId);
			}
			// The commenter is the logged-in user from the session, not the user whose posts are
			// listed.
			params.b("userId", SessionHelper.getLoginUser(activity).respObject.user.uuid);
			params.b("content", text);
			params.b("type", "0");
			handler.postRequest(ApiUrls.SUBMIT_COMMENT, params, 33, this,
					activity);
		} catch (Exception e) {
		}
	}

	@Override
	public void onScrollStateChanged() {
		// Scrolling dismisses any keyboard and discards the draft in a visible comment bar.
		if (KeyboardUtils.isKeyboardShown(activity)) {
			KeyboardUtils.hideKeyboard(activity);
		}
		if (commentView.getVisibility() == View.VISIBLE) {
			commentView.clearEditText();
			commentView.setVisibility(View.GONE);
		}
	}

}
