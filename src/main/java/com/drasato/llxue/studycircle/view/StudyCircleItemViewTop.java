/*
 * Binds one study-circle post into an inflated layout and handles taps on it. The avatar and share
 * card open other screens, the location opens a map, and the reply label is passed to a
 * ReplyClickListener. The delete label asks for confirmation through DeleteConfirmListener, and
 * the favour button toggles the current user's praise. setData stores the item and calls bindData,
 * which redraws the child views from it. A praise change is applied to the item first, redrawn,
 * and then sent to the server, and onResponseSuccess reconciles the item with the reply. The view
 * is the ResponseListener for all three requests it sends and tells them apart by request id.
 */
package com.drasato.llxue.studycircle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.chat.activity.GaoDeMapActivity;
import com.drasato.llxue.chat.activity.GroupDetailsActivity;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.common.utils.tweet.MyTextView;
import com.drasato.llxue.common.utils.tweet.TweetParser;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;
import com.drasato.llxue.common.view.widget.ninegridlayout.NineGridlayout;
import com.drasato.llxue.dialog.DialogUtils;
import com.drasato.llxue.event.TopicEvent;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.studycircle.callback.ItemActionListener;
import com.drasato.llxue.studycircle.model.PraisesInfoResultDto;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.studycircle.request.StudyCircleResponseHandler;

/**
 * 动态详情点赞评论用户信息展示
 */

public class StudyCircleItemViewTop extends LinearLayout implements View.OnClickListener, ResponseListener<BaseResponse> {

    private RoundImageView avatarView;

    private TextView nameView;

    private TextView timeView;

    private MyTextView contentView;

    private NineGridlayout picGrid;

    private TextView locationView;

    private TextView deleteView;

    private TextView replyView;

    private TextView favourView;

    private Button favourButton;

    private com.a.a.d.c_2<?> addPraiseTask, cancelPraiseTask;

    /**
     * Uuid of the logged-in user, copied from loginUser on each bindData. It stays null while no
     * user has been found, which hides the delete label and keeps bindData from marking the item
     * praised.
     */
    private String currentUserId;

    private StudyCircleItem item;

    private Context context;

    private ItemActionListener actionListener;

    /**
     * List position of the item, passed back unchanged to actionListener and replyClickListener.
     */
    private int position;

    private ReplyClickListener replyClickListener;

    /**
     * localId sent with the praise request. See togglePraise for how it is chosen and when a value
     * from an earlier call carries over.
     */
    private String praiseLocalId;

    //用户等级
    private ImageView userLevelView;

    /**
     * Read only once, in findViews, so a login or logout after inflation is not seen by this view.
     */
    LoginUserDto loginUser;

    /**
     * Rebuilt for each request in deleteItem and togglePraise, so it holds only the latest
     * request's parameters.
     */
    private com.a.a.d.f requestParams;

    /**
     * Package-private so DeleteConfirmListener can cancel it after the user picks a button.
     */
    Dialog deleteDialog;

    private View sharePanelView;

    private RoundImageView shareAvatarView;

    private ImageView shareLevelView;

    private ImageView shareTypeView;

    private TextView shareContentView;

    /**
     * Given the item at the end of every bindData.
     */
    private UpdateViewListener updateListener;

    public StudyCircleItemViewTop(Context context) {
        super(context);
        this.context = context;
    }


    public StudyCircleItemViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StudyCircleItemViewTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Looks up the child views by id and registers this view as the click listener for the avatar,
     * delete, reply, favour, location and share views; onClick tells them apart by id. It also
     * caches the logged-in user for the id checks that come later.
     */
    private void findViews() {
        avatarView = (RoundImageView) findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (MyTextView) findViewById(R.id.tv_content);
        picGrid = (NineGridlayout) findViewById(R.id.gv_pic);
        locationView = (TextView) findViewById(R.id.tv_location);
        deleteView = (TextView) findViewById(R.id.tv_del);
        deleteView.setOnClickListener(this);
        replyView = (TextView) findViewById(R.id.tv_reply);
        favourView = (TextView) findViewById(R.id.tv_favour);
        favourButton = (Button) findViewById(R.id.btn_favour);
        userLevelView = (ImageView) findViewById(R.id.im_user_level);
        favourButton.setOnClickListener(this);
        replyView.setOnClickListener(this);
        locationView.setOnClickListener(this);

        sharePanelView = findViewById(R.id.include_share);
        shareAvatarView = (RoundImageView) findViewById(R.id.shareview_iv_avatar);
        shareLevelView = (ImageView) findViewById(R.id.shareview_im_user_level);
        shareTypeView = (ImageView) findViewById(R.id.share_type);
        shareContentView = (TextView) findViewById(R.id.shareview_content);
        sharePanelView.setOnClickListener(this);
        loginUser = SessionHelper.getLoginUser(context);
    }

    /**
     * Child lookup happens only here, so setData works only on an instance inflated from a layout
     * that contains these ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * Action code 0 is the only code sent from this class, after each local or server-confirmed
     * praise change.
     */
    private void notifyActionListener(int action, String itemId) {
        if (actionListener != null) {
            actionListener.onItemAction(action, itemId, position, item);
        }
    }

    /**
     * Redraws the child views from item and must run after setData has set it. Text, pictures,
     * address and share card are shown only when present. The reply and favour labels show a word
     * when the count is zero and the number otherwise; for example, commentCount 3 shows "3".
     */
    private void bindData() {
        ImageLoader.getInstance().display(avatarView, item.createPhoto, R.drawable.avatar_default);

        nameView.setText(item.createName);
        timeView.setText(item.createTime);

        if (!TextUtils.isEmpty(item.content)) {
            contentView.setVisibility(View.VISIBLE);
            TweetParser.applyTweetSpans(context, contentView, item,true);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (item.affixs != null && item.affixs.size() > 0) {
            picGrid.setVisibility(View.VISIBLE);
            picGrid.setImagesData(item.affixs);
        } else {
            picGrid.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.address)) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(item.address);
        } else {
            locationView.setVisibility(View.GONE);
        }
        if (item.commentCount == 0) {
            replyView.setText("评论");
        } else {
            replyView.setText("" + item.commentCount);
        }

        // praiseCount is a string, so zero is tested as "0". Any other string, even an empty one,
        // is shown as it is.
        if ("0".equals(item.praiseCount)) {
            favourView.setText("赞");
        } else {
            favourView.setText(item.praiseCount);
        }

        if (loginUser != null) {
            currentUserId = loginUser.respObject.user.uuid;
        }

        // Marks the item praised when the current user's id appears among the praises. It never
        // clears isPraise, so clearing is left to the praise-cancel paths.
        for (int i = 0; i < item.praises.size(); i++) {
            if (currentUserId != null && currentUserId.equals(item.praises.get(i).createId)) {
                item.isPraise = true;
                break;
            }
        }
        Resources resources = getResources();
        if (item.isPraise) {
            Drawable drawable = resources.getDrawable(R.drawable.icon_favour_selected);
            // Drawables passed to setCompoundDrawables need explicit bounds; without setBounds the
            // icon would be drawn with empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favourButton.setCompoundDrawables(drawable, null, null, null);
            favourView.setTextColor(resources.getColor(R.color.app_color_main));
        } else {
            Drawable drawable = resources.getDrawable(R.drawable.icon_favour);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favourButton.setCompoundDrawables(drawable, null, null, null);
            favourView.setTextColor(resources.getColor(R.color.app_color_text_black_third));
        }

        // Only the post's author sees the delete label.
        if (currentUserId != null && currentUserId.equals(item.createId)) {
            deleteView.setVisibility(VISIBLE);
        } else {
            deleteView.setVisibility(GONE);
        }
        // Runs on every redraw, including those after praise changes.
        if (updateListener != null) {
            updateListener.onItemUpdated(item);
        }
        // A level of 0 hides the level badge.
        userLevelView.setVisibility(item.createLevel == 0 ? View.GONE : View.VISIBLE);
        bindShareView();
    }

    /**
     * Fills the share card from the first element of contents, userCards or groupCards. The three
     * blocks run in that order and each one overwrites the card, so when several lists are
     * non-empty the last one wins. For example, a post with both a content and a group card shows
     * the group.
     */
    private void bindShareView() {
        if ((item.contents != null && item.contents.size() > 0) || (item.userCards != null && item.userCards.size() > 0) || (item.groupCards != null && item.groupCards.size() > 0)) {
            sharePanelView.setVisibility(View.VISIBLE);
            if (item.contents != null && item.contents.size() > 0) {
                shareAvatarView.setType(2);
                ImageLoader.getInstance().display(shareAvatarView, item.contents.get(0).contentImageURL, R.drawable.ph_topic_170_170);
                shareLevelView.setVisibility(GONE);
                shareTypeView.setVisibility(GONE);
                shareContentView.setText(item.contents.get(0).title);
            }
            if (item.userCards != null && item.userCards.size() > 0) {
                shareAvatarView.setType(0);
                ImageLoader.getInstance().display(shareAvatarView, item.userCards.get(0).userPhoto, R.drawable.avatar_default);
                shareLevelView.setVisibility(GONE);
                shareTypeView.setVisibility(GONE);
                // The badge is hidden just above and then shown again only for a user card whose
                // level is non-zero.
                shareLevelView.setVisibility(item.userCards.get(0).level == 0 ? View.GONE : View.VISIBLE);
                shareContentView.setText(item.userCards.get(0).userName);
            }

            if (item.groupCards != null && item.groupCards.size() > 0) {
                shareAvatarView.setType(0);
                ImageLoader.getInstance().display(shareAvatarView, item.groupCards.get(0).groupPhoto, R.drawable.ph_group_118_118);
                shareLevelView.setVisibility(GONE);
                shareTypeView.setVisibility(VISIBLE);
                shareTypeView.setImageResource(R.drawable.label_group);
                shareContentView.setText(item.groupCards.get(0).groupName);
            }

        } else {
            sharePanelView.setVisibility(GONE);
        }

    }

    /**
     * Builds the confirmation dialog and stores it in deleteDialog so DeleteConfirmListener can
     * close it. DeleteConfirmListener receives the pick and calls deleteItem on confirm.
     */
    private void showDeleteDialog() {
        deleteDialog = DialogUtils.createOkCancelDialog(context, null, "确定要删除当前动态吗？", "取消", "确定", new DeleteConfirmListener(StudyCircleItemViewTop.this));
    }

    /**
     * Sends the delete request to ApiUrls.DELETE_TOPIC under id 0x23, with requestParams built
     * from the post uuid and, when logged in, the user uuid. The reply arrives in
     * onResponseSuccess or onResponseFailure. Any exception here ends the call with nothing shown.
     */
    final void deleteItem() {
        try {
            StudyCircleResponseHandler deleteItemRspHandler = new StudyCircleResponseHandler();

            requestParams = new com.a.a.d.f();
            requestParams.b("uuid", item.uuid);
            if (loginUser != null) {
                requestParams.b("userId", loginUser.respObject.user.uuid);
            }
            deleteItemRspHandler.postRequest(ApiUrls.DELETE_TOPIC, requestParams, 0x23, this, context);
        } catch (Exception e) {

        }
    }


    /**
     * Applies the praise change to item at once, redraws, and tells actionListener, then sends the
     * matching request. The server reply under 0x1D or 0x1E is folded into item again by
     * onResponseSuccess. The request parameters are built before item changes, so they describe
     * the state the user tapped on.
     */
    private void togglePraise() {
        try {
            // Reuses the localId of the user's existing praise entry. When the list is non-empty
            // but holds no such entry, the value from an earlier call stays. An empty result falls
            // back to the post uuid; for example, a first praise on a post with no praises sends
            // the post uuid as localId.
            if (item.praises != null && item.praises.size() > 0) {
                for (int i = 0; i < item.praises.size(); i++) {
                    if (loginUser != null && item.praises.get(i).createId.equals(loginUser.respObject.user.uuid)) {
                        praiseLocalId = item.praises.get(i).localId;
                        break;
                    }
                }
            } else {
                praiseLocalId = "";
            }

            if (TextUtils.isEmpty(praiseLocalId)) {
                praiseLocalId = item.uuid;
            }
            StudyCircleResponseHandler addPraiseRspHandler = new StudyCircleResponseHandler();
            requestParams = new com.a.a.d.f();

            requestParams.b("type", "1");
            requestParams.b("masterId", item.uuid);
            if (loginUser != null) {
                requestParams.b("userId", loginUser.respObject.user.uuid);
            }
            requestParams.b("localId", praiseLocalId);

            // Cancel path: removes the user's entry and lowers the count by one, so praiseCount
            // "3" becomes "2". If no entry matches, the count and flag stay as they are, but the
            // cancel request is still sent.
            if (item.isPraise) {
                String userId = "";
                if (loginUser != null) {
                    userId = loginUser.respObject.user.uuid;
                }
                for (int i = 0; i < item.praises.size(); i++) {
                    if (userId.equals(item.praises.get(i).createId)) {
                        item.praises.remove(i);
                        item.praiseCount = "" + (Integer.parseInt(item.praiseCount) - 1);
                        item.isPraise = false;
                        break;
                    }
                }
                notifyActionListener(0, item.uuid);
                bindData();
                cancelPraiseTask = addPraiseRspHandler.postRequest(ApiUrls.CANCEL_PRAISE, requestParams, 0x1E, this, context);
            } else {
                // Add path: builds a placeholder praise entry for the user, which the server reply
                // later replaces. With a null praises list nothing changes locally, but the
                // request is still sent.
                if (item.praises != null) {

                    StudyCircleItem.PraisesInfo info = new StudyCircleItem().new PraisesInfo();
                    info.type = 1;
                    info.content = "";
                    info.status = 0;
                    info.uuid = "";
                    info.parentId = "";
                    if (loginUser != null) {
                        info.createName = loginUser.respObject.user.userName;
                        info.createId = loginUser.respObject.user.uuid;
                    }
                    info.masterId = item.uuid;
                    info.parentCreateId = item.createId;
                    info.createTime = "";
                    info.updateTime = "";
                    info.updateName = "";
                    info.createPhoto = "";
                    info.updateId = "";
                    info.parentCreateName = item.createName;
                    info.localId = praiseLocalId;

                    int index = 0;
                    boolean bExist = false;
                    // If the user already has an entry, it is replaced in place and the count is
                    // kept. Otherwise the entry goes to the front and the count rises by one, so
                    // "0" becomes "1".
                    if (item.praises.size() > 0) {
                        for (int i = 0; i < item.praises.size(); i++) {
                            if (loginUser != null && item.praises.get(i).createId.equals(loginUser.respObject.user.uuid)) {
                                bExist = true;
                                index = i;
                                break;
                            }
                        }
                    }
                    if (bExist) {
                        item.praises.set(index, info);
                    } else {
                        item.praises.add(0, info);
                        item.praiseCount = "" + (Integer.parseInt(item.praiseCount) + 1);
                        item.isPraise = true;
                    }
                }
                notifyActionListener(0, item.uuid);
                bindData();
                addPraiseTask = addPraiseRspHandler.postRequest(ApiUrls.ADD_PRAISE, requestParams, 0x1D, this, context);
            }
        } catch (Exception e) {

        }
    }


    /**
     * 赋值
     *
     * @param item            item
     * @param context         context
     * @param actionListener  actionListener
     * @param position        position
     */
    public void setData(StudyCircleItem item, Context context, ItemActionListener actionListener, int position) {
        // This context replaces the one from the constructor and is used for the later dialog,
        // toasts and screen launches.
        this.item = item;
        this.context = context;
        this.actionListener = actionListener;
        this.position = position;
        bindData();
    }

    /**
     * Returns the reply label found in findViews; it is null until inflation has finished.
     */
    public TextView getReply() {
        return replyView;
    }

    @Override
    public void onClick(View v) {
        // Every case except default reads item, so setData must have run before a tap.
        switch (v.getId()) {
            case R.id.iv_avatar:
                ActivityLauncher.startPersonInfo(context, item.createId);
                break;
            case R.id.tv_location:  // 坐标
                // Hands the post's coordinates and address to the map screen as the extras
                // latitude, longitude and address.
                Intent intent = new Intent(context, GaoDeMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", item.latitude);
                bundle.putDouble("longitude", item.longitude);
                bundle.putString("address", item.address);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.tv_reply:  // 评论
                if (replyClickListener != null) {
                    replyClickListener.onReplyClick(item, position);
                }
                break;
            // Each non-empty share list starts its own screen, in the order content, user, group.
            case R.id.include_share:
                if (item.contents != null && item.contents.size() > 0) {
                    ActivityLauncher.startSpecialColumnDetail(context, 0, item.contents.get(0).contentId);
                }
                if (item.userCards != null && item.userCards.size() > 0) {
                    ActivityLauncher.startPersonInfo(context, item.userCards.get(0).userId);
                }
                if (item.groupCards != null && item.groupCards.size() > 0) {
                    String groupId = item.groupCards.get(0).groupNo;
                    context.startActivity(new Intent(context, GroupDetailsActivity.class).putExtra("groupId", groupId));
                }
                break;
            case R.id.tv_del:
                showDeleteDialog();
                break;
            case R.id.btn_favour:

                    // The wave animation plays on every tap, before the local praise toggle.
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wave_scale));
                    togglePraise();
                break;
            default:
                break;
        }
    }


    /**
     * No progress UI is shown while requests run.
     */
    @Override
    public void onResponseStart(int requestId) {
    }

    @Override
    public void onResponseSuccess(int requestId, BaseResponse response, String path) {

        // Reconciles item with the server for the three requests this view sends. Each case
        // swallows its own exceptions, such as a failed cast or a count that does not parse.
        switch (requestId) {

            case 0x23:// 删除动态
                try {
                    if (response != null && response.result) {
                        // The deletion is broadcast as a TopicEvent carrying the post uuid; this
                        // view does not remove itself.
                        de.greenrobot.event.EventBus.getDefault().post(new TopicEvent(item.uuid));
                    }
                } catch (Exception e) {

                }
                break;

            case 0x1D: // 点赞
                try {
                    PraisesInfoResultDto praisesInfoResultDto = (PraisesInfoResultDto) response;
                    if (praisesInfoResultDto != null && praisesInfoResultDto.result && praisesInfoResultDto.respObject != null) {
                        if (item.praises != null) {

                            // By now the local add has normally put an entry for the user in
                            // praises, so the server's comment replaces it and the count stays the
                            // same. Only when no entry is found is the comment added at the front
                            // and the count raised.
                            int index = 0;
                            boolean bExist = false;
                            if (item.praises.size() > 0) {
                                for (int i = 0; i < item.praises.size(); i++) {
                                    if (loginUser != null && item.praises.get(i).createId.equals(loginUser.respObject.user.uuid)) {
                                        bExist = true;
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            if (bExist) {
                                item.praises.set(index, praisesInfoResultDto.respObject.comment);
                            } else {
                                item.praises.add(0, praisesInfoResultDto.respObject.comment);
                                item.praiseCount = "" + (Integer.parseInt(item.praiseCount) + 1);
                                item.isPraise = true;
                            }
                        }
                        notifyActionListener(0, item.uuid);
                        bindData();
                    }
                } catch (Exception e) {

                }
                break;

            case 0x1E:

                try {
                    BaseResponse rsp = response;
                    if (rsp != null && rsp.result) {
                        // The local cancel has already removed the user's entry, so this loop
                        // normally finds nothing and the count is not lowered twice. It acts only
                        // if an entry for the user is present again.
                        String userId = "";
                        if (loginUser != null) {
                            userId = loginUser.respObject.user.uuid;
                        }

                        for (int i = 0; i < item.praises.size(); i++) {
                            if (userId.equals(item.praises.get(i).createId)) {
                                item.praises.remove(i);
                                item.praiseCount = "" + (Integer.parseInt(item.praiseCount) - 1);
                                item.isPraise = false;
                                break;
                            }
                        }
                        notifyActionListener(0, item.uuid);
                        bindData();
                    }
                } catch (Exception e) {

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseLoading(int requestId, long totalSize, long currentSize, boolean update) {

    }

    @Override
    public void onResponseFailure(int requestId, String message) {
        // Only a delete failure is reported, with a toast. Praise failures leave item as the local
        // change set it.
        switch (requestId) {
            case 0x23: //  删除动态内容
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    /**
     * Set before any tap on the reply label; without it such taps do nothing.
     */
    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    /**
     * Set before setData to receive the first redraw.
     */
    public void setUpdateViewListener(UpdateViewListener updateListener) {
        this.updateListener = updateListener;
    }
}
