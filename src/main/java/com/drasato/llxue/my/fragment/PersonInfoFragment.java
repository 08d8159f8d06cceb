/*
 * Shows a user profile page with avatar, name, gender, age, places, intro, and previews of the
 * latest post, topics and friends. onCreate reads the "userId" intent extra and posts a
 * PERSON_INFO request as task 26. onResponseSuccess stores the result in persionInfo, and setView
 * binds it to the views. The avatar, action-button and share paths check persionInfo, which stays
 * null until that response is handled. Scrolling fades the title bar in and swaps its icons, and a
 * failed request shows a toast and finishes the host activity.
 */
package com.drasato.llxue.my.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.h;
import com.a.a.d.f;
import com.a.a.g.a.d;
import com.easemob.chat.EMContactManager;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.ShareBaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.chat.activity.ChatActivity;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.keyboard.emoji.EmojiParser;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.BitmapUtil;
import com.drasato.llxue.common.utils.DateUtil;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;
import com.drasato.llxue.common.view.widget.scrollview.ParallaxScrollView;
import com.drasato.llxue.common.view.widget.scrollview.ScrollListener;
import com.drasato.llxue.dialog.PlatformLastItemListener;
import com.drasato.llxue.my.model.PersonInfo;
import com.drasato.llxue.my.model.PersonInfoResulDto;
import com.drasato.llxue.my.network.MyFriendsResponseHandler;
import com.drasato.llxue.my.view.PersonInfoBottomItemDynamicView;
import com.drasato.llxue.my.view.PersonInfoBottomItemView;
import com.drasato.llxue.my.view.PersonInfoTopItemView;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.share.ShareContent;
import com.drasato.llxue.studycircle.activity.PublishedActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoFragment extends ShareBaseFragment implements View.OnClickListener, ScrollListener {

	private static final String TAG = PersonInfoFragment.class.getSimpleName();

	/**
	 * Host activity captured in onCreate and used for resources, intents, session lookups and
	 * UI-thread posting, so it must be set before request() runs.
	 */
	FragmentActivity context;

	@d(a = R.id.headbar_left_btn_container)
	private FrameLayout headbar_left_btn_container;
	
	@d(a = R.id.headbar_left_btn)
	private TextView headbar_left_btn;
	
	@d(a = R.id.headbar_right_btn_container)
	private FrameLayout headbar_right_btn_container;

	@d(a = R.id.headbar_right_btn)
	private TextView headbar_right_btn;
	
	@d(a = R.id.rl_title)
	private RelativeLayout rl_title;

	@d(a = R.id.add_chat_btn)
	private TextView addChatBtn;

	@d(a = R.id.parallax_scroll_view)
	private ParallaxScrollView parallaxScrollView;

	@d(a = R.id.head_bg)
	private ImageView head_bg;

	@d(a = R.id.iv_avatar)
	private CustomShapeImage iv_avatar;

	@d(a = R.id.name)
	private TextView name;

	@d(a = R.id.btn_gender)
	private Button genderBtn;

	@d(a = R.id.btn_age)
	private Button ageBtn;

	@d(a = R.id.location)
	private PersonInfoTopItemView location;

	@d(a = R.id.home)
	private PersonInfoTopItemView home;

	@d(a = R.id.intro)
	private PersonInfoTopItemView intro;

	@d(a = R.id.dynamic)
	private PersonInfoBottomItemDynamicView dynamic;

	@d(a = R.id.groupchat)
	private PersonInfoBottomItemView groupchat;

	@d(a = R.id.topic)
	private PersonInfoBottomItemView topic;

	@d(a = R.id.friend)
	private PersonInfoBottomItemView friend;

	/**
	 * Id of the profile shown, taken from the intent; sent as relationId and used in the share
	 * URL, the add-contact call and the launcher calls.
	 */
	String userId;
	
	/**
	 * Last successfully loaded profile; null until the task 26 response is handled.
	 */
	PersonInfo persionInfo;
	
	/**
	 * Copied from the profile in setView and passed along when opening the post, topic and friend
	 * lists.
	 */
	private String userName;

	/**
	 * Set in initViews; parallaxOnScroll reads it, so scroll callbacks depend on initViews having
	 * run.
	 */
	private Resources res;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Title bar background starts fully transparent (alpha 0 of 255) to match a scroll offset
		// of zero in parallaxOnScroll.
		rl_title.getBackground().setAlpha(0);
		parallaxScrollView.setOnScrollListener(this);
		headbar_left_btn_container.setOnClickListener(this);
		iv_avatar.setOnClickListener(this);
		addChatBtn.setOnClickListener(this);
		headbar_right_btn_container.setOnClickListener(this);
		
		res = context.getResources();
		// Starts with icon_share_02, the variant parallaxOnScroll uses while the offset is at most
		// 220.
		Drawable drawable = res.getDrawable(R.drawable.icon_share_02);
		// setCompoundDrawables needs drawables whose bounds are already set, so bounds are set to
		// the minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		headbar_right_btn.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 请求服务器端数据
	 */
	private void request() {
		// Any exception while building or posting the request is only logged, leaving the page
		// unfilled.
		try {
			MyFriendsResponseHandler responseHandler = new MyFriendsResponseHandler();
			f params = new f();
			params.b("relationId", userId);
			// Both ids go with the request: the profile owner as relationId and the logged-in user
			// as userId.
			params.b("userId", SessionHelper.getLoginUser(context).respObject.user.uuid);
			// Task id 26 is the value onResponseSuccess switches on to recognise this response.
			responseHandler.postRequest(ApiUrls.PERSON_INFO, params, 26, PersonInfoFragment.this, context);
			showProgress();
		} catch (Exception e) {
			hlog.error(TAG, e);
		}
	}


	/* 接口回调 */
	@Override
	public void onResponseSuccess(int taskId, BaseResponse response, String responseString) {
		// The response may arrive after the host activity is gone or finishing; binding is skipped
		// then.
		if (context == null || context.isFinishing()) {
			return;
		}
		super.onResponseSuccess(taskId, response, responseString);
		hlog.debug(TAG, "onResponseSuccesstaskId = " + taskId + ",content = " + responseString);
		switch(taskId){
		case 26:
			try {
				// The cast expects a PersonInfoResulDto for this task; a wrong type lands in the
				// catch and is only logged.
				PersonInfoResulDto personInfoResulDto = (PersonInfoResulDto) response;
				if (personInfoResulDto != null && personInfoResulDto.respObject != null) {
					// Stored before setView because setView reads persionInfo to choose the action
					// button label.
					persionInfo = personInfoResulDto.respObject;
					setView(personInfoResulDto.respObject);
				}
			} catch (Exception e) {
				hlog.error(TAG, e);
			}
			break;
		}
	}

	/**
	 * 接口数据与视图绑定
	 * 
	 * @param personInfo
	 */
	private void setView(PersonInfo personInfo) {
		ImageLoader.getInstance().display(iv_avatar, personInfo.userPhoto, R.drawable.avatar_default);
		this.userName = personInfo.userName;
		name.setText(personInfo.userName);
		//设置性别
		int sex = personInfo.sex;
		// sex 0 hides the gender badge, 2 shows the female icon, and any other value, e.g. 1,
		// shows the male icon.
		if(sex == 0){
			genderBtn.setVisibility(View.GONE);
		}else{
			genderBtn.setVisibility(View.VISIBLE);
			Drawable drawable0;
			if(sex == 2){
				drawable0 = getResources().getDrawable(R.drawable.icon_female);
			}else{
				drawable0 = getResources().getDrawable(R.drawable.icon_man);
			}
			// The left bound starts at 4 rather than 0, unlike the other compound drawables here.
			drawable0.setBounds(4, 0, drawable0.getIntrinsicWidth(), drawable0.getIntrinsicHeight());
			genderBtn.setCompoundDrawables(drawable0, null, null, null);
		}
		//设置年龄
		if(TextUtils.isEmpty(personInfo.birthday)){
			ageBtn.setVisibility(View.GONE);
		}else{
			ageBtn.setVisibility(View.VISIBLE);
			String age = DateUtil.getAge(personInfo.birthday);
			ageBtn.setText(age);
		}
		location.setMessage(personInfo.address);
		home.setMessage(personInfo.hometown);
		intro.setMessage(personInfo.intro);
		// Null and empty blog lists both count as zero and hide the post row.
		int blogsNum = personInfo.blogs == null ? 0 : personInfo.blogs.size();
		if(blogsNum == 0){
			dynamic.setVisibility(View.GONE);
		}else{
			dynamic.setVisibility(View.VISIBLE);
			// Only the first blog is previewed: its first attachment image, if it has one, and its
			// text.
			dynamic.setImageType(3);
			dynamic.setOnClickListener(this);
			int affixsNum = personInfo.blogs.get(0).affixs == null ? 0 : personInfo.blogs.get(0).affixs.size();
			if(affixsNum == 0){
				dynamic.getImageView().setVisibility(View.GONE);
			}else{
				dynamic.getImageView().setVisibility(View.VISIBLE);
				ImageLoader.getInstance().display(dynamic.getImageView(), personInfo.blogs.get(0).affixs.get(0).url, R.drawable.ph_topic_170_170);
			}
			String dynamicContent = personInfo.blogs.get(0).content;
			// Null content becomes an empty string so EmojiParser and SpannableString get a
			// non-null value.
			if (TextUtils.isEmpty(dynamicContent)) {
				dynamicContent = "";
			}
			Spannable spannable = EmojiParser.parse(context, dynamic.getContentView(), dynamicContent, new SpannableString(dynamicContent), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// BufferType.SPANNABLE keeps the spans of the parsed text on the content view.
			dynamic.getContentView().setText(spannable, TextView.BufferType.SPANNABLE);
		}
		int topicNum = personInfo.topics == null ? 0 : personInfo.topics.size();
		topic.setImageType(1);
		// setImageViewCount gets the full count, but at most three thumbnails are loaded; e.g. 5
		// topics fill the first, second and third slots from indexes 0 to 2.
		topic.setImageViewCount(topicNum);
		topic.setOnClickListener(this);
		if(topicNum != 0){
			if(topicNum == 1){
				ImageLoader.getInstance().display(topic.getImageViewFirst(),personInfo.topics.get(0).topicImg, R.drawable.ph_topic_170_170);
			}else if(topicNum == 2){
				ImageLoader.getInstance().display(topic.getImageViewFirst(),personInfo.topics.get(0).topicImg, R.drawable.ph_topic_170_170);
				ImageLoader.getInstance().display(topic.getImageViewSecond(),personInfo.topics.get(1).topicImg, R.drawable.ph_topic_170_170);
			}else if(topicNum >= 3){
				ImageLoader.getInstance().display(topic.getImageViewFirst(),personInfo.topics.get(0).topicImg, R.drawable.ph_topic_170_170);
				ImageLoader.getInstance().display(topic.getImageViewSecond(),personInfo.topics.get(1).topicImg, R.drawable.ph_topic_170_170);
				ImageLoader.getInstance().display(topic.getImageViewThird(),personInfo.topics.get(2).topicImg, R.drawable.ph_topic_170_170);
			}
		}
		// Friends follow the same pattern as topics, with avatars and avatar_default as
		// placeholder.
		int friendNum = personInfo.friends == null ? 0 : personInfo.friends.size();
		friend.setImageType(1);
		friend.setImageViewCount(friendNum);
		friend.setOnClickListener(this);
		if(friendNum != 0){
			if(friendNum == 1){
				ImageLoader.getInstance().display(friend.getImageViewFirst(),personInfo.friends.get(0).userPhoto,R.drawable.avatar_default);
			}else if(friendNum == 2){
				ImageLoader.getInstance().display(friend.getImageViewFirst(),personInfo.friends.get(0).userPhoto,R.drawable.avatar_default);
				ImageLoader.getInstance().display(friend.getImageViewSecond(),personInfo.friends.get(1).userPhoto,R.drawable.avatar_default);
			}else if(friendNum >= 3){
				ImageLoader.getInstance().display(friend.getImageViewFirst(),personInfo.friends.get(0).userPhoto,R.drawable.avatar_default);
				ImageLoader.getInstance().display(friend.getImageViewSecond(),personInfo.friends.get(1).userPhoto,R.drawable.avatar_default);
				ImageLoader.getInstance().display(friend.getImageViewThird(),personInfo.friends.get(2).userPhoto,R.drawable.avatar_default);
			}
		}
		// The group chat row is hidden on every bind.
		groupchat.setVisibility(View.GONE);
		// Label by relation: own profile (uuid equals the login uuid) gets 编辑资料, a friend gets 聊天,
		// anyone else 加为好友; onClick uses the same test to pick the action.
		if(persionInfo != null){
			String myUuid = SessionHelper.getLoginUser(context).respObject.user.uuid;
			if(persionInfo.uuid.equals(myUuid)){
				addChatBtn.setText("编辑资料");
			}else{
				addChatBtn.setText(persionInfo.isFriend ? "聊天" : "加为好友");
			}
		}else{
			addChatBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加好友
	 */
	private void addFriend() {
		showProgress();
		// The contact request runs on a new thread; both outcomes post back with runOnUiThread
		// because the progress view and Toast must be touched on the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					String s = SessionHelper.getLoginUser(context).respObject.user.userName;
					// The request reason is the logged-in user's name followed by the fixed text.
					String s1 = s + "请求加你为好友";
					EMContactManager.getInstance().addContact(userId, s1);
					context.runOnUiThread(new Runnable() {
						public void run() {
							hideProgress();
							String s3 = getResources().getString(R.string.send_successful);
							Toast.makeText(getActivity(), s3, Toast.LENGTH_LONG).show();
						}
					});
				} catch (final Exception e) {
					context.runOnUiThread(new Runnable() {
						public void run() {
							hideProgress();
							String s2 = getResources().getString(R.string.Request_add_buddy_failure);
							Toast.makeText(getActivity(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}
	
	/* 实现点击监听事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headbar_left_btn_container:
			context.finish();
			break;
		case R.id.headbar_right_btn_container:
			// Opens the share sheet; picking the last platform item opens PublishedActivity with
			// the loaded profile as the "persionInfo" extra.
			handleShare(2, new PlatformLastItemListener() {
				@Override
				public void onPlatformLastItemClick(int shareType) {
					Intent intent = new Intent(context, PublishedActivity.class);
					intent.putExtra("persionInfo", persionInfo);
					context.startActivity(intent);
				}
			});
			break;
		case R.id.iv_avatar:
			List<String> photoUrls = new ArrayList<String>();
			// The album opens at index 0 only when a non-empty photo url exists; otherwise the tap
			// does nothing.
			if(persionInfo != null && !TextUtils.isEmpty(persionInfo.userPhoto)){
				photoUrls.add(persionInfo.userPhoto);
			}
			if(photoUrls.size() > 0){
				ActivityLauncher.startAlbumItem(context, photoUrls, 0);
			}
			break;
		case R.id.dynamic:
			ActivityLauncher.startStudyCircle4Person(context, userId, userName);
			break;
		case R.id.topic:
			ActivityLauncher.startHotTopic(getActivity(), 1, userId, userName);
			break;
		case R.id.friend:
			ActivityLauncher.startMyFriends(context, 0, userId, userName);
			break;
		case R.id.add_chat_btn:
			// Before the profile loads, or without a login uuid, the button does nothing.
			if(persionInfo == null){
				return;
			}
			String myUuid = SessionHelper.getLoginUser(context).respObject.user.uuid;
			if(TextUtils.isEmpty(myUuid)){
				return;
			}
			if(persionInfo.uuid.equals(myUuid)){
				// Own profile: opens startOther with 7 instead of chat or add-friend.
				ActivityLauncher.startOther(getActivity(), 7);
			}else{
				if(persionInfo.isFriend){//是好友
					// Friend: opens ChatActivity keyed by the profile's uuid and name.
					Intent intent = new Intent(context, ChatActivity.class);
					intent.putExtra("userId", persionInfo.uuid);
					intent.putExtra("userName", persionInfo.userName);
					context.startActivity(intent);
				}else{//去加好友
					addFriend();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * @category 实现滚动监听事件
	 */
	private int headerHeight;

	@Override
	public void parallaxOnScroll(int x, int y, int oldx, int oldy) {
		// Offsets above 520 give an opaque bar and negative ones a transparent bar; in between the
		// alpha grows linearly. E.g. y = 260 gives 260/520 = 0.5 and alpha (int)(0.5*255) = 127; y
		// = 100 gives about 0.192 and alpha 49.
		headerHeight = 520;
		if (y > headerHeight || y < 0) {
			// Past 520 the bar uses icon_share and headbar_left_backbutton; a negative offset
			// resets to icon_share_02 and the white back button.
			if(y > headerHeight){
				rl_title.getBackground().setAlpha(255);
				Drawable drawable0 = res.getDrawable(R.drawable.icon_share);
				drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
				headbar_right_btn.setCompoundDrawables(drawable0, null, null, null);
				Drawable drawable1 = res.getDrawable(R.drawable.headbar_left_backbutton);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
				headbar_left_btn.setCompoundDrawables(drawable1, null, null, null);
			}else{
				rl_title.getBackground().setAlpha(0);
				Drawable drawable0 = res.getDrawable(R.drawable.icon_share_02);
				drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
				headbar_right_btn.setCompoundDrawables(drawable0, null, null, null);
				Drawable drawable1 = res.getDrawable(R.drawable.headbar_left_backbutton_white);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
				headbar_left_btn.setCompoundDrawables(drawable1, null, null, null);
			}
			return;
		}
		// Casting y to float keeps the fraction; integer division would give 0 for every y below
		// 520.
		final float alpha = (float) y / headerHeight;
		rl_title.getBackground().setAlpha((int)(alpha * 255));
		// Icons switch at 220, before the bar is fully opaque: above it icon_share and
		// headbar_left_backbutton, at or below it icon_share_02 and the white back button.
		if(y > 220){
			Drawable drawable0 = res.getDrawable(R.drawable.icon_share);
			drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
			headbar_right_btn.setCompoundDrawables(drawable0, null, null, null);
			Drawable drawable1 = res.getDrawable(R.drawable.headbar_left_backbutton);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			headbar_left_btn.setCompoundDrawables(drawable1, null, null, null);
		}else{
			Drawable drawable0 = res.getDrawable(R.drawable.icon_share_02);
			drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
			headbar_right_btn.setCompoundDrawables(drawable0, null, null, null);
			Drawable drawable1 = res.getDrawable(R.drawable.headbar_left_backbutton_white);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			headbar_left_btn.setCompoundDrawables(drawable1, null, null, null);
		}
	}

	/**
	 * =================================================================
	 * <p>
	 * UI部分
	 * </p>
	 * ================================================================
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		hlog.debug(TAG,"onCreateView");
		// Inflated without attaching, as a fragment's root view is added to the container by the
		// framework.
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.my_fragment_personinfo, container, false);
		h.a(this, rootView);
		// initViews dereferences the annotated view fields, so it runs after the call above.
		initViews();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before request(), which reads it for the login session and the
		// handler.
		this.context = getActivity();
		userId = context.getIntent().getStringExtra("userId");
		// Loading starts here, before onCreateView has built the views.
		request();
	}
	
	@Override
	public void onResponseStart(int taskId) {
		super.onResponseStart(taskId);
		showProgress();
	}
	
	@Override
	public void onResponseFailure(int taskId, String errorMsg) {
		super.onResponseFailure(taskId, errorMsg);
		// A failed load finishes the host activity; getActivity may return null once the fragment
		// is detached, hence the check.
		showToast("网络请求失败,请重新操作!");
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
	
	public String getFinalActionUrl() {
		// userId fills the %s; e.g. "u1" yields BASE_URL followed by user/share.shtml?userId=u1.
		return String.format(ApiUrls.BASE_URL + "user/share.shtml?userId=%s", userId);
	}

	@Override
	protected ShareContent getShareModle() {
		// Without a loaded profile the content is returned with no fields set.
		ShareContent shareContent = new ShareContent();
		if(persionInfo != null){
			shareContent.title = persionInfo.userName;
			shareContent.url = getFinalActionUrl();
			String description = "";
			// Description uses the intro, or the user name when the intro is empty, cut to 20
			// characters; a 30-character intro keeps only its first 20.
			if(TextUtils.isEmpty(persionInfo.intro)){
				description = persionInfo.userName;
			}else{
				description = persionInfo.intro;
			}
			if(!TextUtils.isEmpty(description)){
				shareContent.description = description.length() > 20 ? description.substring(0, 20) : description;
			}
			shareContent.imageUrl = persionInfo.userPhoto;
			Bitmap bitmap = null;
			if(!TextUtils.isEmpty(shareContent.imageUrl)){
				// loadImageSync blocks the calling thread until the image is loaded or fails.
				bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(shareContent.imageUrl);
			}
			if(bitmap != null){
				// Thumbnail is a filtered 75x75 scaled copy of the loaded image.
				shareContent.thumbnail = Bitmap.createScaledBitmap(bitmap, 75, 75, true);
			}else {
				// Without a bitmap, the default avatar drawable becomes the thumbnail and imageUrl
				// is replaced by a fixed url.
				Drawable drawable = context.getResources().getDrawable(R.drawable.avatar_default);
				shareContent.thumbnail = BitmapUtil.drawableToBitmap(drawable);
				shareContent.imageUrl = "http://images.example/affix%2Fph_people.png";
			}
		}
		return shareContent;
	}
}
