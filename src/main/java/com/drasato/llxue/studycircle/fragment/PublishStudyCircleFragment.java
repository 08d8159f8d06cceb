/*
 * Builds and sends a study-circle post made of text, picked images, an optional location, tags for
 * mentioned friends, topics and schools, and an optional shared content, user or group card.
 * onCreate reads the intent extras that preset the post, and collectShareIds turns them into id
 * lists, tag text and a preview. Picks made in other screens come back as a FriendSelectEvent on
 * the EventBus and add ids and text the same way, while the location comes through
 * onActivityResult. publish gathers everything into requestParams and posts it, with the publish
 * button disabled until a response callback enables it again or closes the screen.
 */
package com.drasato.llxue.studycircle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.base.view.MttGridView;
import com.drasato.llxue.chat.domain.Group;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.keyboard.EmoticonKeyboardListener;
import com.drasato.llxue.common.keyboard.EmoticonsKeyBoardView;
import com.drasato.llxue.common.keyboard.KeyBoardHelper;
import com.drasato.llxue.common.keyboard.utils.KeyboardBuilders;
import com.drasato.llxue.common.utils.KeyboardUtils;
import com.drasato.llxue.common.keyboard.view.EmoticonsEditText;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.misc.ImageUtils;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;
import com.drasato.llxue.discover.model.ChannelDetailItem;
import com.drasato.llxue.event.BackEvent;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.event.ClearEvent;
import com.drasato.llxue.event.FriendSelectEvent;
import com.drasato.llxue.my.model.MyFriendInfo;
import com.drasato.llxue.my.model.PersonInfo;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.studycircle.activity.LocationActivity;
import com.drasato.llxue.studycircle.adapter.ItemClickListener;
import com.drasato.llxue.studycircle.adapter.SelectedImageAdapter;
import com.drasato.llxue.studycircle.request.StudyCircleResponseHandler;
import com.drasato.llxue.topic.model.Topic;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发布圈子Fragment 包括点击转发也会进入此界面
 * 转发模式有参数传递过来，普通发布模式没有传递参数
 */
public class PublishStudyCircleFragment extends BaseFragment implements View.OnClickListener,EmoticonKeyboardListener,ItemClickListener {
    private static final String TAG = PublishStudyCircleFragment.class.getSimpleName();

    @com.a.a.g.a.d(a = R.id.tv_left)
    private TextView tvLeft;// 取消按钮

    /**
     * Package-visible so that ContentTextWatcher can enable or disable it. It is unclickable while
     * there is nothing to send and while a request is running.
     */
    @com.a.a.g.a.d(a = R.id.tv_right)
    TextView tvRight;// 发布按钮

    @com.a.a.g.a.d(a = R.id.et_content)
    EmoticonsEditText etContent;// 内容区域

    @com.a.a.g.a.d(a = R.id.gv_pic)
    private MttGridView gvPic;// 图片展现区域

    @com.a.a.g.a.d(a = R.id.location)
    private TextView locationView;

    // 弹出菜单
    @com.a.a.g.a.d(a = R.id.ib_picture)
    private ImageButton ibPicture;

    @com.a.a.g.a.d(a = R.id.ib_at)
    private ImageButton ibAt;

    @com.a.a.g.a.d(a = R.id.ib_school)
    private ImageButton ibSchool;

    @com.a.a.g.a.d(a = R.id.ib_topic)
    private ImageButton ibTopic;

    /**
     * Package-visible, like emojiKeyboardFragment, so that FaceKeyboardRunnable can show the panel
     * and swap this icon.
     */
    @com.a.a.g.a.d(a = R.id.ib_emoji_keyboard)
    ImageButton ibEmojiKeyboard;

    @com.a.a.g.a.d(a = R.id.emoji_keyboard_fragment)
    FrameLayout emojiKeyboardFragment;

    @com.a.a.g.a.d(a = R.id.include_share)
    private View includeShare;

    @com.a.a.g.a.d(a = R.id.shareview_iv_avatar)
    private RoundImageView shareAvatar;

    @com.a.a.g.a.d(a = R.id.shareview_im_user_level)
    private ImageView shareUserLevel;

    @com.a.a.g.a.d(a = R.id.share_type)
    private ImageView shareType;

    @com.a.a.g.a.d(a = R.id.shareview_content)
    private TextView shareContent;


    /**
     * Set in onCreate; used for resources, launching screens and the login session.
     */
    FragmentActivity activity;

    /**
     * 分享进入的对象属性
     */
    private int type;
    /**
     * Each of these is read from the intent in onCreate and is null when not passed.
     * collectShareIds turns the ones that are present into ids.
     */
    private Topic topic;
    private SearchResultItem school;
    private ChannelDetailItem contentItem;
    private PersonInfo personInfo;
    private Group group;

    private EmoticonsKeyBoardView keyboardView;

    private KeyBoardHelper keyboardHelper;

    /**
     * 0 shows the soft keyboard with the emoji panel hidden, and 1 hides the keyboard and shows
     * the emoji panel. onKeyboardDismissed reads it to decide whether to hide the panel.
     */
    private int inputMode = 0;

    private SelectedImageAdapter imageAdapter;

    /**
     * Rebuilt on every publish call, and appendIds writes into it, so it is meant to be used only
     * while publish runs.
     */
    private com.a.a.d.f requestParams;
    /**
     * Each id list stays null until its first entry, and appendIds skips null lists. Picking the
     * same item again adds its id again.
     */
    private List<String> userIds;
    private List<String> topicIds;
    private List<String> schoolIds;

    private List<String> contentIds;
    private List<String> userCards;
    private List<String> groupCards;

    /**
     * Package-visible so that ContentTextWatcher can count images. onEventMainThread swaps in the
     * event's list, so a reference taken earlier may no longer be the current one.
     */
    List<String> selectedImages = new ArrayList<String>();
    /**
     * Zero coordinates with an empty address mean no location; publish sends location fields only
     * when address is non-empty.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private String address = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated, so events stop reaching the fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Adjust-resize shrinks the window above the soft keyboard, and state-visible opens the
        // keyboard when the screen appears.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // type defaults to 0 when the extra is absent. Types 1 and 2 open the album picker at once
        // with the still-empty selection, and type 3 makes onDestroyView post a BackEvent.
        type = activity.getIntent().getIntExtra("type", 0);
        topic = (Topic) getActivity().getIntent().getSerializableExtra("topic");
        school = (SearchResultItem) getActivity().getIntent().getSerializableExtra("school");
        contentItem = (ChannelDetailItem) getActivity().getIntent().getSerializableExtra("contents");
        personInfo = (PersonInfo) getActivity().getIntent().getSerializableExtra("persionInfo");
        group = (Group) getActivity().getIntent().getSerializableExtra("groupInfo");

        switch (type) {
            case 1:
                ActivityLauncher.startAlbumSelectPhoto(activity, selectedImages, type);
                break;
            case 2:
                ActivityLauncher.startAlbumSelectPhoto(activity, selectedImages, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; from this point onEventMainThread
        // receives picker results.
        EventBus.getDefault().register(this);// 注册事件传递
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hlog.info(TAG, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.studycircle_fragment_published, container, false);
        com.a.a.h.a(this, view);
        // Uses etContent, tvRight and the other view fields, which must be non-null by the time it
        // runs.
        initKeyboardAndViews();
        return view;
    }

    private void initKeyboardAndViews() {
        // The adapter starts on the same list object as selectedImages, and it is attached to the
        // grid only when the first image event arrives.
        imageAdapter = new SelectedImageAdapter(activity, selectedImages);
        imageAdapter.setItemClickListener(this);

        // Watches the decor view for the soft keyboard and reports to this fragment through
        // onKeyboardShown and onKeyboardDismissed.
        keyboardHelper = new KeyBoardHelper(getActivity().getWindow().getDecorView());
        keyboardHelper.setKeyboardListener(this);

        // 初始化键盘视图
        keyboardView = (EmoticonsKeyBoardView) getActivity().getLayoutInflater().inflate(R.layout.common_keyboard_view_keyboardpopwindow, null, true);
        // The emoji keyboard writes into etContent and sits inside emojiKeyboardFragment, whose
        // visibility switchInputMode controls. Applying inputMode 0 here opens the screen in
        // soft-keyboard mode.
        keyboardView.setBuilder(KeyboardBuilders.createBuilder(getActivity()));
        keyboardView.setEditText(etContent);
        emojiKeyboardFragment.addView(keyboardView);
        switchInputMode(inputMode);
        etContent.setOnClickListener(this);

        etContent.addTextChangedListener(new ContentTextWatcher(this));

        // 设置监听
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvRight.setClickable(false);// 默认情况点击按钮不可用
        ibPicture.setOnClickListener(this);
        ibAt.setOnClickListener(this);
        ibSchool.setOnClickListener(this);
        ibTopic.setOnClickListener(this);
        ibEmojiKeyboard.setOnClickListener(this);
        locationView.setOnClickListener(this);

        // Runs after the text watcher is attached, so any tag text it inserts also makes
        // ContentTextWatcher enable the publish button.
        collectShareIds();
    }

    /**
     * 收集分享的内容，加以整理
     */
    private void collectShareIds() {
        // Topic and school insert visible tags at the cursor: topic "abc" adds "#abc# " and school
        // "X" adds "$X$ ". Content, user and group cards add only ids and appear in the preview.
        if (topic != null) {
            if (topicIds == null) {
                topicIds = new ArrayList<String>();
            }
            topicIds.add(topic.uuid);
            insertText("#" + topic.topic + "# ");
        }

        if (school != null) {
            if (schoolIds == null) {
                schoolIds = new ArrayList<String>();
            }
            schoolIds.add(school.uuid);
            insertText("$" + school.schoolName + "$ ");
        }

        if (contentItem != null) {
            if (contentIds == null) {
                contentIds = new ArrayList<String>();
            }
            contentIds.add(contentItem.uuid);
        }

        if (personInfo != null) {
            if (userCards == null) {
                userCards = new ArrayList<String>();
            }
            userCards.add(personInfo.uuid);
        }

        if (group != null) {
            if (groupCards == null) {
                groupCards = new ArrayList<String>();
            }
            groupCards.add(group.uuid);
        }

        // 刷新分享内容的显示
        refreshSharePreview();
    }

    /**
     * 刷新UI预览
     */
    private void refreshSharePreview() {
        // The preview appears only when a content, user or group card id exists; topic and school
        // ids alone leave it hidden.
        if (contentIds != null && contentIds.size() > 0
                || userCards != null && userCards.size() > 0
                || groupCards != null && groupCards.size() > 0) {
            includeShare.setVisibility(View.VISIBLE);
        } else {
            includeShare.setVisibility(View.GONE);
            return;
        }

        // The blocks run in order and each writes to the same views, so when several card kinds
        // are present the last one wins: group over user over content.
        if (contentIds != null && contentIds.size() > 0) {
            shareAvatar.setType(2);
            ImageLoader.getInstance().display(shareAvatar, contentItem.contentImageURL, R.drawable.ph_topic_170_170);
            shareUserLevel.setVisibility(View.GONE);
            shareType.setVisibility(View.GONE);
            shareContent.setText(contentItem.title);
        }

        if (userCards != null && userCards.size() > 0) {
            shareAvatar.setType(0);
            ImageLoader.getInstance().display(shareAvatar, personInfo.userPhoto, R.drawable.avatar_default);
            shareUserLevel.setVisibility(View.GONE);
            shareType.setVisibility(View.GONE);
            // Replaces the earlier GONE for the level badge: level 0 hides it and any other level
            // shows it.
            shareUserLevel.setVisibility(personInfo.level == 0 ? View.GONE : View.VISIBLE);
            shareContent.setText(personInfo.userName);
        }

        if (groupCards != null && groupCards.size() > 0) {
            shareAvatar.setType(0);
            ImageLoader.getInstance().display(shareAvatar, group.groupPhoto, R.drawable.ph_topic_170_170);
            shareUserLevel.setVisibility(View.GONE);
            shareType.setVisibility(View.VISIBLE);
            shareType.setImageResource(R.drawable.label_group);
            shareContent.setText(group.groupName);
        }
    }

    /**
     * Hides the soft keyboard, then puts inputMode back to 0 and applies it through
     * switchInputMode.
     */
    public void hideKeyboardAndReset() {
        KeyboardUtils.hideSoftKeyboard(activity);
        inputMode = 0;
        switchInputMode(inputMode);
    }

    @Override
    public void onKeyboardShown() {
    }

    @Override
    public void onKeyboardDismissed(int height) {
        // When the soft keyboard is dismissed in mode 0, the emoji panel stays hidden. Mode 1 is
        // kept, since hiding the keyboard for the emoji panel also lands here.
        if (inputMode == 0) {
            emojiKeyboardFragment.setVisibility(View.GONE);
        }
    }

    /**
     * 接收选择结果事件
     */
    public void onEventMainThread(BaseEvent event) {
        // The event's type picks the branch: 0 carries images, 1 a friend, 2 a topic and 3 a
        // school. Any other event is ignored.
        if (event instanceof FriendSelectEvent) {// 选择事件
            int type = ((FriendSelectEvent) event).type;
            if (type == 0) {// 图片选择
                // The event's list replaces selectedImages outright rather than being merged, and
                // the adapter is switched to it.
                selectedImages = ((FriendSelectEvent) event).images;
                gvPic.setAdapter(imageAdapter);
                imageAdapter.setImages(selectedImages);
                if (selectedImages.size() > 0) {// 图片大于0，
                    tvRight.setClickable(true);
                    tvRight.setTextColor(activity.getResources().getColor(R.color.app_color_main));
                } else {
                    // Here selectedImages is empty, so the result depends on the text alone: blank
                    // text disables the button, and "hi" enables it.
                    if (etContent.getText().toString().trim().length() <= 0 && selectedImages.size() <= 0) {
                        tvRight.setClickable(false);
                        tvRight.setTextColor(activity.getResources().getColor(R.color.app_color_text_black_third));
                    } else {
                        tvRight.setClickable(true);
                        tvRight.setTextColor(activity.getResources().getColor(R.color.app_color_main));
                    }
                }
            } else if (type == 1) {// 当是@选择好友时
                MyFriendInfo friendInfo = ((FriendSelectEvent) event).friendInfo;
                if (userIds == null) {
                    userIds = new ArrayList<String>();
                }
                // Each pick appends the id and inserts "@name " at the cursor, so picking the same
                // friend twice sends the id twice.
                userIds.add(friendInfo.userId);
                insertText("@" + friendInfo.userName + " ");
            } else if (type == 2) {// 当话题选择的时候
                Topic topicItem = ((FriendSelectEvent) event).topic;
                if (topicIds == null) {
                    topicIds = new ArrayList<String>();
                }
                topicIds.add(topicItem.uuid);
                insertText("#" + topicItem.topic + "# ");
            } else if (type == 3) {// 当校园印象的时候
                SearchResultItem schoolItem = ((FriendSelectEvent) event).school;
                if (schoolIds == null) {
                    schoolIds = new ArrayList<String>();
                }
                schoolIds.add(schoolItem.uuid);
                insertText("$" + schoolItem.schoolName + "$ ");
            }
        }

    }

    /**
     * 向文本内容中插入元素信息
     */
    public void insertText(String insertText) {
        // Inserts at the selection start, so the tag lands at the cursor rather than at the end of
        // the text.
        int start = etContent.getSelectionStart();
        Editable edit = etContent.getText();
        edit.insert(start, insertText);
    }

    /**
     * 将id列表倒序后以逗号拼接，按类型写入请求参数
     */
    public void appendIds(List<String> idList, int type) {
        // A reversed copy is sent, so a retry sends the same order. For example,
        // ["a","b","c"] is sent as "c,b,a". A null or empty list, or a type outside 0 to 5, writes
        // nothing. requestParams must already exist, so this runs only from publish().
        if (idList != null && idList.size() > 0) {
            idList = new ArrayList<String>(idList);
            Collections.reverse(idList);
            StringBuilder builder = new StringBuilder();
            // The last id gets no trailing comma, so ["x"] becomes "x".
            for (int i = 0; i < idList.size(); i++) {
                if (i == idList.size() - 1) {
                    builder.append(idList.get(i));
                } else {
                    builder.append(idList.get(i) + ",");
                }
            }
            // Types 0 to 5 map to userIds, schoolIds, topicIds, userCards, contentIds and
            // groupCards, matching the calls in publish.
            if (type == 0) {
                requestParams.b("userIds", builder.toString());
            } else if (type == 1) {
                requestParams.b("schoolIds", builder.toString());
            } else if (type == 2) {
                requestParams.b("topicIds", builder.toString());
            } else if (type == 3) {
                requestParams.b("userCards", builder.toString());
            } else if (type == 4) {
                requestParams.b("contentIds", builder.toString());
            } else if (type == 5) {
                requestParams.b("groupCards", builder.toString());
            }
        }
    }

    /**
     * 发布内容
     */
    public void publish() {
        try {
            showProgress("发送中...", false);
            StudyCircleResponseHandler handler = new StudyCircleResponseHandler();
            // A fresh parameter set for each call, so a retry starts without fields from the
            // previous attempt.
            requestParams = new com.a.a.d.f();
            if (!TextUtils.isEmpty(address)) {
                requestParams.b("longitude", "" + longitude);
                requestParams.b("latitude", "" + latitude);
                requestParams.b("address", address);
            }
            // Assumes a logged-in user; if getLoginUser returns null, the dereference throws, and
            // the catch below hides the progress and makes the button clickable again.
            requestParams.b("userId", SessionHelper.getLoginUser(activity).respObject.user.uuid);
            requestParams.b("content", etContent.getText().toString());

            if (selectedImages.size() > 0) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    // Each picked image is compressed first and passed under the same "files" key,
                    // once per image.
                    File file = ImageUtils.compressImage(selectedImages.get(i));
                    requestParams.a(new String("files"), file);
                }
            }

            // These calls write the lists into requestParams in this order, and a null or empty
            // list adds nothing.
            appendIds(userIds, 0);
            appendIds(schoolIds, 1);
            appendIds(topicIds, 2);
            appendIds(userCards, 3);
            appendIds(contentIds, 4);
            appendIds(groupCards, 5);
            // Request code 31 goes with this post to the response callbacks. The button stays
            // disabled until one of them enables it again or the screen closes.
            handler.postRequest(ApiUrls.PUBLISH_STUDY_CIRCLE, requestParams, 31, this, activity);
        } catch (Exception e) {
            // Any exception while building the request makes the button clickable again so the
            // user can retry.
            hideProgress();
            tvRight.setClickable(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:// 退出按钮
                KeyboardUtils.hideSoftKeyboard(activity);
                getActivity().finish();
                break;
            case R.id.tv_right:
                // Disabled before publish so that a second tap cannot send the post twice while
                // the request runs.
                tvRight.setClickable(false);
                publish();
                break;
            case R.id.location: // 地区选择
                // Started from the activity with request code 1000, the value that
                // onActivityResult checks for.
                getActivity().startActivityForResult(new Intent(getActivity(), LocationActivity.class), 1000);
                break;
            case R.id.et_content:
                // Tapping the text brings back the soft keyboard and hides the emoji panel.
                inputMode = 0;
                switchInputMode(inputMode);
                break;
            case R.id.ib_picture:
                // The keyboard and emoji panel are reset before the album picker opens, and the
                // current selection is passed along.
                hideKeyboardAndReset();
                ActivityLauncher.startAlbumSelectPhoto(activity, selectedImages, 2);
                break;
            case R.id.ib_at:
                ActivityLauncher.startMyFriends(activity, 1, SessionHelper.getLoginUser(activity).respObject.user.uuid, "我");
                break;
            case R.id.ib_school:
                ActivityLauncher.startCampusImpression(activity);
                break;
            case R.id.ib_topic:
                ActivityLauncher.startHotTopic(activity, 0, "", "");
                break;
            case R.id.ib_emoji_keyboard:
                // Toggles between 0 and 1, from the soft keyboard to the emoji panel and back.
                if (inputMode == 0) {
                    inputMode = 1;
                } else {
                    inputMode = 0;
                }
                switchInputMode(inputMode);
                break;
            default:
                break;
        }

    }

    public void switchInputMode(int mode) {
        switch (mode) {
            case 0:// 默认状态
                // Mode 0 hides the panel, opens the soft keyboard on etContent and restores the
                // face icon. A mode other than 0 or 1 changes nothing.
                emojiKeyboardFragment.setVisibility(View.GONE);
                KeyboardUtils.showSoftKeyboard(etContent);
                ibEmojiKeyboard.setImageResource(R.drawable.studycirlce_published_btn_face);
                break;
            case 1:// 表情状态
                KeyboardUtils.hideSoftKeyboard(activity);
                // The 200 ms delay lets the soft keyboard close before FaceKeyboardRunnable shows
                // the panel; in this mode onKeyboardDismissed leaves the panel alone.
                new Handler().postDelayed(new FaceKeyboardRunnable(this), 200);
                break;
            default:
                break;
        }
    }

    /**
     * 地址选择完毕后回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 1000 and non-null data is handled, so a cancelled
        // pick leaves the previous location in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {// 当为地址请求时
                if (data != null) {
                    // Missing coordinates default to 0, and an empty or missing address means
                    // publish sends no location.
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);
                    address = data.getStringExtra("address");

                    // 使得CompoundDrawables可以造作
                    Drawable nav_up = getActivity().getResources().getDrawable(R.drawable.studycirlce_published_location_unselected);;
                    // A non-empty address is shown as the text, with the selected icon and main
                    // color; otherwise the color and icon go back to the unselected style.
                    if (!TextUtils.isEmpty(address)) {
                        locationView.setText(address);
                        nav_up = getActivity().getResources().getDrawable(R.drawable.studycirlce_published_location_selected);
                        locationView.setTextColor(getActivity().getResources().getColor(R.color.app_color_main));
                    } else {
                        locationView.setTextColor(getActivity().getResources().getColor(R.color.app_color_text_black_second));
                        nav_up = getActivity().getResources().getDrawable(R.drawable.studycirlce_published_location_unselected);
                    }
                    // setCompoundDrawables draws using the drawable's bounds, so they are set to
                    // its minimum size first, or the icon would not show.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    locationView.setCompoundDrawables(nav_up, null, null, null);

                }
            }
        }
    }

    @Override
    public void onResponseStart(int requestCode) {
        super.onResponseStart(requestCode);
    }

    @Override
    public void onResponseSuccess(int requestCode, BaseResponse resp, String data) {
        super.onResponseSuccess(requestCode, resp, data);
        hlog.debug(TAG, data);
        // A false result keeps the screen open and makes publish clickable again. A true result
        // clears the ImageUtils temp files, posts a ClearEvent on the EventBus and closes the
        // activity.
        if (resp.result) {
            ImageUtils.clearTempFiles();
            EventBus.getDefault().post(new ClearEvent());
            activity.finish();
        } else {
            tvRight.setClickable(true);
        }
    }

    @Override
    public void onResponseFailure(int requestCode, String data) {
        super.onResponseFailure(requestCode, data);
        hlog.debug(TAG, data);
        // Makes publish clickable again so the user can retry.
        tvRight.setClickable(true);
    }

    @Override
    public void onItemClick(int position) {
        // A position equal to the image count is the slot just past the last image. It opens the
        // picker only while fewer than nine images are picked: with 3 images, position 3 opens it;
        // with 9, nothing happens.
        if (selectedImages.size() == position && selectedImages.size() < 9) {
            ActivityLauncher.startAlbumSelectPhoto(activity, selectedImages, 2);
        }
    }

    @Override
    public void onDestroyView() {
        // Only type 3 posts a BackEvent, and it does so before the view is torn down.
        if (type == 3) {
            EventBus.getDefault().post(new BackEvent());
        }
        super.onDestroyView();
    }

}
