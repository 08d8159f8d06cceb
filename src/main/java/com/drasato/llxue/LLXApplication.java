/*
 * Sets up process-wide state at app start: onCreate stores the instance, the application context
 * and a main-thread Handler in static fields. It then initialises the image loader, the database
 * manager and the SDK keys, and finally the shared chat helper. The static getters return null
 * until onCreate has run. Most instance methods only forward to the static ChatSdkHelper, so every
 * caller sees one chat state, and both memory callbacks drop the image cache.
 */
package com.drasato.llxue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.drasato.llxue.chat.ChatSdkHelper;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.common.database.DbManager;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.other.config.StoragePaths;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LLXApplication extends Application {

	/**
	 * Empty until setUserId runs, then set to the signed-in user's name.
	 */
	public static String sessionId = "";
	/**
	 * 登录用户信息
	 */
	public static LoginUserDto loginUser;

	public static LLXApplication getInstance() {
		return instance;
	}

	private static LLXApplication instance;

	private static Context appContext;
	private static Handler mainHandler;

	/**
	 * Static, so values set through any instance are shared; it is created at class load and
	 * initialised in onCreate.
	 */
	public static ChatSdkHelper chatManager = new ChatSdkHelper();
	public static List<Activity> activities = new ArrayList<Activity>();

	public static Context getAppContext() {
		return appContext;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * Needs appContext already assigned, since the image loader is initialised with it.
	 */
	private void initSdks() {

		ImageLoader.getInstance().init(appContext);

		DbManager.getInstance().setApplication(this);

		// the debug flag selects the development app keys
		com.f.a.a_2.a(StoragePaths.debugMode?getString(R.string.umeng_appkey_dev):getString(R.string.umeng_appkey));

		// The chat app key is set here, before onCreate calls chatManager.init.
		EMChat.getInstance()
				.setAppkey(
						StoragePaths.debugMode ? getString(R.string.easemob_appkey_dev)
								: getString(R.string.easemob_appkey_dis));

	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void setUserId(String userId) {
		this.chatManager.setUserId(userId);
		// the chat nickname is the signed-in user's name
		LoginUserDto login = SessionHelper.getLoginUser(this);
		// Falls back to an empty string when no login is stored or its user name is null.
		sessionId = login != null && login.respObject.user.userName != null ? login.respObject.user.userName : "";
	}

	public void setContacts(Map<String, User> contactList) {
		this.chatManager.setContactMap(contactList);
	}
	
	public void setPassword(String password){
		this.chatManager.setPassword(password);
	}

	public Map<String, User> getContacts() {
		return this.chatManager.getContactMap();
	}

	// getUserId() would clash with the framework's hidden ContextWrapper.getUserId()
	public String getChatUserId() {
		return this.chatManager.getUserId();
	}

	public void logout(EMCallBack callback) {
		this.chatManager.logout(callback);
	}

	public void logout(boolean isDeleteData, EMCallBack callback) {
		this.chatManager.logout(isDeleteData, callback);
	}

	/**
	 * The statics must be assigned first because initSdks reads appContext, and chatManager.init
	 * runs last with the same context.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		mainHandler = new Handler();
		instance = this;
		this.initSdks();
		this.chatManager.init(appContext);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageLoader.getInstance().clearCache();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Clears the whole image cache at every trim level, as onLowMemory does.
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		ImageLoader.getInstance().clearCache();
	}

}
