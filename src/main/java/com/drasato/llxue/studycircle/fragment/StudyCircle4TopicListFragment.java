/*
 * Shows one topic's posts as a paged list, with the topic itself bound into a list header, and
 * lets the user collect or uncollect the topic, comment on a post, publish a new post, open the
 * topic's group chats and share the topic. The topic is read from the host intent in onCreate, and
 * every request, the header and the share content rely on it being set there first. Requests go
 * out with numeric tags, and their answers come back to onResponseSuccess, which branches on the
 * tag: 25 for a list page, 19 and 20 for adding and cancelling a collect, 33 for a comment. State
 * is shared between the handlers and the response branches: items, collected, the collectEnabled
 * gate, and pendingComment with commentPosition, both set by onReplyClick. EventBus events keep
 * the list in step with changes made on other screens.
 */
package com.drasato.llxue.studycircle.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.BaseCustomListFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.chat.activity.GroupListActivity;
import com.drasato.llxue.common.utils.KeyboardUtils;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.BitmapUtil;
import com.drasato.llxue.detail.callback.SchoolDetailCallback;
import com.drasato.llxue.event.ClearEvent;
import com.drasato.llxue.event.StudyCircleEvent;
import com.drasato.llxue.event.TopicEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.share.ShareContent;
import com.drasato.llxue.studycircle.adapter.StudyCircleListAdapter;
import com.drasato.llxue.studycircle.activity.PublishedActivity;
import com.drasato.llxue.studycircle.model.CommentResultDto;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.studycircle.model.StudyCircleResultDto;
import com.drasato.llxue.studycircle.request.StudyCircleResponseHandler;
import com.drasato.llxue.studycircle.view.CommentEmojiView;
import com.drasato.llxue.studycircle.view.ReplyClickListener;
import com.drasato.llxue.studycircle.view.TextSelectListener;
import com.drasato.llxue.topic.model.Topic;
import com.drasato.llxue.topic.view.TopicItemView;
import com.drasato.llxue.view.widget.CustomListView;
import com.drasato.llxue.view.widget.CustomListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情页面
 */
public class StudyCircle4TopicListFragment extends BaseCustomListFragment implements
        View.OnClickListener, TextSelectListener, ReplyClickListener, CustomListViewListener {

    private static final String TAG = StudyCircle4TopicListFragment.class.getSimpleName();
    /**
     * Whether the topic is collected. It is set from every list page response and flipped by
     * successful add or cancel responses, and it decides which of the two requests the collect
     * button sends.
     */
    private boolean collected;
    private Topic topic;
    private FragmentActivity hostActivity;
    private StudyCircleListAdapter adapter;
    private TopicItemView headerView;
    /**
     * Backing list handed to the adapter. A page with loadType 0 replaces it with the server's
     * list, other pages append to it, and the event handlers search it by uuid.
     */
    private List<StudyCircleItem> items = new ArrayList<StudyCircleItem>();

    @com.a.a.g.a.d(a = R.id.tv_sendnewbolg)
    private FrameLayout sendBlogView;

    @com.a.a.g.a.d(a = R.id.rlt_collect)
    private FrameLayout collectView;

    @com.a.a.g.a.d(a = R.id.btn_favour)
    private Button favourButton;

    @com.a.a.g.a.d(a = R.id.tv_group_chat)
    private FrameLayout groupChatView;

    @com.a.a.g.a.d(a = R.id.bottom)
    private CommentEmojiView commentView;

    @com.a.a.g.a.d(a = R.id.headbar)
    private HeadBar headBar;

    /**
     * Blocks repeated taps on the collect button. It is cleared when a collect request is sent and
     * set back by the 19 and 20 success branches or by a failure on any tag.
     */
    boolean collectEnabled = true;
    /**
     * Post that a sent comment attaches to. onReplyClick stores it, sendComment and the tag 33
     * response read it, and commentPosition is the adapter row redrawn afterwards.
     */
    private StudyCircleItem pendingComment;
    private int commentPosition;

    /**
     * 发送收藏请求
     *
     * @param isRemove 是否取消收藏
     */
    private void sendCollectRequest(boolean isRemove) {
        // isRemove true posts to the cancel URL with tag 20, otherwise to the add URL with tag 19,
        // so the response branch knows which way the state changed. The topic's uuid goes in as
        // collectId.
        try {
            SchoolDetailCallback schoolReq = new SchoolDetailCallback();
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("collectId", topic.uuid);
            params.b("collectType", "4");
            schoolReq.postRequest(isRemove ? ApiUrls.URL_CANCEL_COLLECT : ApiUrls.URL_ADD_COLLECT, params,
                    isRemove ? 20 : 19, this,
                    getActivity());
        } catch (Exception e) {

        }
    }

    /**
     * 更新收藏图标
     */
    private void updateCollectIcon(boolean isSelected) {
        // Each branch sets the drawable's bounds to its minimum size, because setCompoundDrawables
        // draws with the bounds already on the drawable.
        Resources res = getResources();
        if (isSelected) {
            Drawable drawable = res.getDrawable(R.drawable.topic_bottom_like_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favourButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = res.getDrawable(R.drawable.topic_bottom_like_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favourButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 添加监听
     */
    private void bindListeners() {
        // The fragment itself listens to the head bar, the three bottom buttons and the comment
        // box, so their events arrive in onBarBtnClick, onClick and the listener interfaces this
        // class implements.
        headBar.setListener(this);
        collectView.setOnClickListener(this);
        sendBlogView.setOnClickListener(this);
        commentView.setCommentListener(this);
        groupChatView.setOnClickListener(this);
    }

    /**
     * 获取话题列表
     */
    private void requestTopicList() {
        // The pageSize of 20 matches the tag 25 response check that treats a shorter page as the
        // last one. pageNo is kept by the base class and sent as a string.
        try {
            StudyCircleResponseHandler handler = new StudyCircleResponseHandler();
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("topicId", topic.uuid);
            params.b("pageSize", "20");
            params.b("pageNo", pageNo + "");
            handler.postRequest(ApiUrls.URL_TOPIC_BLOGS, params, 25, this,
                    hostActivity);
        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    @Override
    protected ViewGroup createDataView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Cached here because the request methods, addHeader and the click handlers all use
        // hostActivity; they work only after this method has run.
        hostActivity = getActivity();
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.studycircle_topiclist_fragment,
                container, false);
        com.a.a.h.a(this, rootView);
        bindListeners();
        return rootView;
    }

    @Override
    protected ListAdapter createAdapter(Context ctx, CustomListView listView) {
        // Kept so onRefreshData can reset the list's refresh state and the list response can
        // switch its footer. Registering this fragment as the list's listener routes scroll state
        // changes to onScrollStateChanged.
        this.listView = listView;
        listView.setCustomListViewListener(this);
        adapter = new StudyCircleListAdapter(ctx, this);
        listView.setAdapter(adapter);
        adapter.setListView(this.listView);
        return adapter;
    }

    @Override
    protected void onPreAdapter() {
        // 加载数据
        requestTopicList();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void addHeader(ListView listView) {
        // Inflated with no parent and bound to the topic from onCreate, so the topic appears above
        // the posts.
        headerView = (TopicItemView) hostActivity.getLayoutInflater().inflate(
                R.layout.studycircle_topiclist_fragment_item_header,
                null);
        headerView.bind(topic, hostActivity);
        listView.addHeaderView(headerView);
    }

    /**
     * Works as a toggle: a tap while the comment box is open hides it and the keyboard, otherwise
     * the box opens with the keyboard on its edit text. The item and position are stored either
     * way, so the latest tap decides which post a comment goes to.
     */
    @Override
    public void onReplyClick(StudyCircleItem item, int position) {
        pendingComment = item;
        commentPosition = position;
        if (commentView.getVisibility() == View.VISIBLE) {
            commentView.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(hostActivity);
        } else {
            commentView.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(commentView.getEditText());
        }


    }

    @Override
    public void onTextSelect(String text) {
        // An empty commentId makes sendComment omit parentId, so the text goes out as a comment on
        // the post itself.
        sendComment(text, "");
    }

    /**
     * masterId is the pending post's uuid and userId comes from the logged-in session. parentId is
     * added only for a non-empty commentId. pendingComment must already be set by onReplyClick.
     * Tag 33 routes the answer to the progress dialog in onResponseStart and the comment branch of
     * onResponseSuccess.
     */
    public void sendComment(String content, String commentId) {
        try {
            StudyCircleResponseHandler handler = new StudyCircleResponseHandler();
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("masterId", pendingComment.uuid);
            if (!TextUtils.isEmpty(commentId)) {
                params.b("parentId", commentId);
            }
            params.b("userId", SessionHelper.getLoginUser(hostActivity).respObject.user.uuid);
            params.b("content", content);
            params.b("type", "0");
            handler.postRequest(ApiUrls.URL_ADD_COMMENT, params, 33, this, hostActivity);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onLoadMoreData() {
        // The base class handles its paging state before the request reads pageNo.
        super.onLoadMoreData();
        requestTopicList();
    }


    @Override
    public void onScrollStateChanged() {
        // Any scroll closes the keyboard. If the comment box is open, it also loses its draft text
        // and is hidden.
        if (KeyboardUtils.isKeyboardShown(hostActivity))
            KeyboardUtils.hideKeyboard(hostActivity);
        if (commentView.getVisibility() == View.VISIBLE) {
            commentView.clearEditText();
            commentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isDataHasMore() {
        return super.isDataHasMore();
    }

    @Override
    protected ShareContent getShareModle() {
        // Built from the topic's title, memo and image, with the share URL from getShareUrl.
        ShareContent model = new ShareContent();
        model.title = topic.topic;
        model.url = getShareUrl();
        model.description = topic.memo;
        model.imageUrl = topic.topicImg;

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(model.imageUrl)) {
            // loadImageSync blocks the calling thread until the image is loaded or fails.
            bitmap = ImageLoader.getInstance().loadImageSync(model.imageUrl);
        }

        // A loaded image is scaled to a 75x75 thumbnail. With no URL, or a null result, a bundled
        // placeholder drawable becomes the thumbnail, and imageUrl is replaced with a fixed
        // placeholder image address.
        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 75, 75, true);
        } else {
            bitmap = BitmapUtil.drawableToBitmap(hostActivity.getResources().getDrawable(R.drawable.ph_topic_160_120));
            model.imageUrl = "http://images.example/affix%2Fph_topic.png";
        }

        model.thumbnail = bitmap;
        return model;
    }

    @Override
    protected boolean isLoading() {
        return super.isLoading();
    }

    @Override
    protected boolean isNeedLoadDataFromCache() {
        // Returning false keeps the base class from loading this list from cache.
        return false;
    }

    @Override
    protected int getRefreshLoadMoreViewId() {
        return R.id.lv_content;
    }

    public String getShareUrl() {
        // For a topic uuid abc, this gives BASE_URL followed by topic/share.shtml?topicId=abc.
        return String.format(ApiUrls.BASE_URL + "topic/share.shtml?topicId=%s",
                topic.uuid);
    }

    // ----- 接口回调 -----
    @Override
    public void onBarBtnClick(final View view) {
        super.onBarBtnClick(view);
        // The left head bar button closes the host activity, and the right one starts sharing.
        if (view.getId() == R.id.headbar_left_btn) {
            getActivity().finish();
        } else if (view.getId() == R.id.headbar_right_btn) {
            handleShare(0, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_collect:
                // Only the first tap runs until a response re-enables the button. Passing
                // collected sends a cancel when the topic is collected and an add when it is not.
                if (collectEnabled) {
                    collectEnabled = false;
                    // 启动动画效果
                    Animation alphaAnimation = AnimationUtils.loadAnimation(hostActivity,
                            R.anim.wave_scale);
                    favourButton.startAnimation(alphaAnimation);
                    sendCollectRequest(collected);
                }
                break;
            case R.id.tv_sendnewbolg:
                // 发表个人想法
                Intent sendIntent = new Intent(hostActivity, PublishedActivity.class);
                // The whole Topic is passed as the serializable "topic" extra, the same key
                // onCreate reads it from.
                sendIntent.putExtra("topic", topic);
                hostActivity.startActivity(sendIntent);
                break;
            case R.id.tv_group_chat:
                // 加入群聊

                Intent toGroupList = new Intent(hostActivity, GroupListActivity.class);
                // The group list receives the topic's uuid and title as the relation, with
                // groupType 3.
                toGroupList.putExtra("relationId", topic.uuid);
                toGroupList.putExtra("relationName", topic.topic);
                toGroupList.putExtra("groupType", 3);
                hostActivity.startActivity(toGroupList);
                break;
        }
    }

    // --- 生命周期回调 ---
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach onEventMainThread for the whole
        // life of the fragment.
        de.greenrobot.event.EventBus.getDefault().register(this);
        topic = (Topic) getActivity().getIntent().getSerializableExtra("topic");
    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for BaseEvent instances. A StudyCircleEvent of type 3
     * replaces the post with the same uuid in the adapter. A TopicEvent removes the post whose
     * uuid equals its id and hands the shortened list back to the adapter. A ClearEvent triggers
     * onRefreshData. Both loops stop at the first match.
     */
    public void onEventMainThread(com.drasato.llxue.event.BaseEvent event) {
        if (event instanceof StudyCircleEvent) {
            int msgType = ((StudyCircleEvent) event).type;
            StudyCircleItem item = ((StudyCircleEvent) event).item;
            if (msgType == 3) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).uuid.equals(item.uuid)) {
                        adapter.updateItem(i, item);
                        return;
                    }
                }
            }
        } else if (event instanceof TopicEvent) {
            String deleteId = ((TopicEvent) event).id;
            for (int i = 0; i < items.size(); i++) {
                if (deleteId.equals(items.get(i).uuid)) {
                    items.remove(i);
                    adapter.setList(items);
                    return;
                }
            }
        } else if (event instanceof ClearEvent) {
            onRefreshData();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The adapter index is position minus 2. For example, position 2 opens items[0].
        int index = position - 2;
        // An item opens only for an index from 0 to size minus 1 in a non-empty list. With 5
        // items, position 7 gives index 5, equal to the size, so nothing opens.
        if (null != items && !(dataHasMore && (items.size() == index)) && items.size() > 0
                && !(items.size() == index) && index >= 0) {
            ActivityLauncher.startStudyCircle4TopicDetail(hostActivity, items.get(position - 2).uuid, items.get(position - 2), 3);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Resets the list view's refresh state after the base class refresh, before the list is
        // requested again.
        listView.setRefresh(0);
        requestTopicList();
    }

    @Override
    public void onResponseFailure(int tag, String errorMsg) {
        super.onResponseFailure(tag, errorMsg);
        // Unlocks the collect button after a failed request of any tag, not just 19 and 20.
        collectEnabled = true;
    }

    @Override
    public void onResponseStart(int tag) {
        super.onResponseStart(tag);
        switch (tag) {
            // Only the comment request shows a progress dialog while it runs.
            case 33:
                showProgress("评论中...", true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(int tag, BaseResponse response, String content) {
        // Responses that arrive after the host activity is gone or finishing are dropped before
        // the base class sees them.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        super.onResponseSuccess(tag, response, content);
        hlog.debug(TAG, "onResponseSuccesstaskId = " + tag + ",content = " + content);
        switch (tag) {
            // Every page also carries isCollect, which refreshes the flag and icon. A page shorter
            // than the 20 requested ends paging: 13 posts hide the footer, while 20 keep it. A
            // response without blogs also ends paging. The adapter is given items in both cases.
            case 25:
                try {
                    StudyCircleResultDto result = (StudyCircleResultDto) response;
                    if (result != null && result.respObject != null && result.respObject.blogs != null) {
                        collected = result.respObject.isCollect;
                        updateCollectIcon(collected);
                        if (loadType == 0) {
                            items = result.respObject.blogs;
                        } else {
                            items.addAll(result.respObject.blogs);
                        }
                        if (result.respObject.blogs.size() < 20) {
                            dataHasMore = false;
                        } else {
                            dataHasMore = true;
                        }
                    } else {
                        dataHasMore = false;
                    }
                    listView.setHasFoot(dataHasMore);
                    adapter.setList(items);
                } catch (Exception e) {
                    hlog.error(TAG, e);
                }
                break;
            case 19:
                try {
                    // Reset before the null check, so the button unlocks even when the response is
                    // null. The flag and icon change only when result is true.
                    collectEnabled = true;
                    if (hostActivity == null || hostActivity.isFinishing() || response == null) {
                        return;
                    }
                    if (response.result) {
                        showToast("关注成功！");
                        collected = true;
                        updateCollectIcon(collected);
                    }
                } catch (Exception e) {
                    hlog.error(TAG, e);
                }
                break;
            case 20:
                try {
                    collectEnabled = true;
                    if (hostActivity == null || hostActivity.isFinishing() || response == null) {
                        return;
                    }
                    if (response.result) {
                        showToast("取消关注成功！");
                        collected = false;
                        updateCollectIcon(collected);
                    }
                } catch (Exception e) {
                    hlog.error(TAG, e);
                }
                break;
            case 33:
                try {
                    // Each ":null" in the raw content is replaced with an empty string before
                    // parsing.
                    CommentResultDto replyResult = BaseResponse.get(
                            CommentResultDto.class,
                            content.replaceAll(":null", ":\"\""));
                    if (replyResult.result) {
                        if (replyResult != null && replyResult.respObject != null) {
                            // The returned comment is appended to the pending post, creating the
                            // list if it is null, and the count goes up by one. Then the row at
                            // commentPosition is redrawn, and the box is cleared and hidden.
                            // pendingComment is reset, so the next comment needs a new reply tap.
                            if (pendingComment.comments == null) {
                                pendingComment.comments = new ArrayList<>();
                            }
                            pendingComment.comments.add(replyResult.respObject.comment);
                            pendingComment.commentCount++;
                            adapter.updateItem(commentPosition, pendingComment);
                            showToast("评论成功!");
                            pendingComment = null;
                            KeyboardUtils.hideKeyboard(hostActivity);
                            commentView.clearEditText();
                            commentView.setVisibility(View.GONE);
                        }
                        return;
                    }

                    // When result is false, the server's errorMsg is shown and the comment box
                    // stays open.
                    showToast(replyResult.errorMsg);
                } catch (Exception e) {
                    hlog.error(TAG, e);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Closes any open keyboard before the base class resumes the fragment.
        if (KeyboardUtils.isKeyboardShown(hostActivity))
            KeyboardUtils.hideKeyboard(hostActivity);
        super.onResume();
    }
}
