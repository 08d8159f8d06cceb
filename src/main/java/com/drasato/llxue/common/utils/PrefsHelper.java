/*
 * Stores app settings and saved login data in one private SharedPreferences file through a lazily
 * created singleton. The first getInstance call opens the file and keeps it and a shared editor in
 * static fields; later calls return the same instance and do not use their context. Flags and
 * types are read with defaults and written through a fresh editor with commit, some keyed by the
 * app version name or by the logged-in user's uuid. Username and password are kept as hex strings
 * from AesHexCipher under a fixed seed, and their getters decrypt them.
 */
package com.drasato.llxue.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.common.utils.misc.AppUtils;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.share.ShareParams;

public class PrefsHelper {
	private static final String TAG = PrefsHelper.class.getSimpleName();

	public static final String SHARED_PREFERENCES_NAME = "sharedpreferences_llxue";

	private static SharedPreferences prefs;
	/**
	 * Created once in the constructor and reused by the save and clear methods, so their puts
	 * share one pending edit until commit.
	 */
	private static SharedPreferences.Editor editor;
	private static PrefsHelper instance = null;

	private PrefsHelper(Context context) {
		prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static synchronized PrefsHelper getInstance(Context context) {
		if (instance == null)
			instance = new PrefsHelper(context);
		return instance;
	}

	public boolean isFirstStart() {

		// With no prefs the method reports a first start, and a missing key also reads as true.
		boolean flag = true;

		if (prefs != null) {
			flag = prefs.getBoolean("appIsFirstStart", true);
		}
		return flag;
	}

	/**
	 * 获取校友圈类型，默认为"0"
	 */
	public String getSchoolMomentType() {
		String MomentType = "0";
		if (prefs != null) {
			MomentType = prefs.getString("schoolMomentType", "0");
		}
		return MomentType;
	}

	/**
	 * 获取以当前版本为键保存的标识
	 */
	public boolean isContextFlagSet(Context context) {
		// Returns true when prefs is missing. It returns false when the key for the current
		// version name is absent, so each new version reads as unset until setContextFlag stores a
		// value for it.
		boolean flag = true;
		if (prefs != null) {
			flag = prefs.getBoolean(AppUtils.getVersionName(context), false);
		}
		return flag;
	}

	public void setFirstStart(boolean flag) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("appIsFirstStart", flag);
			// commit writes the change to storage before returning.
			editor.commit();
		}
	}

	public void setSchoolMomentType(String momentType) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("schoolMomentType", momentType);
			editor.commit();
		}
	}

	public void setContextFlag(Context context, boolean flag) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(AppUtils.getVersionName(context), flag);
			editor.commit();
		}
	}

	// 保存当前学校圈类型
	public void setCurrentSchoolMomentType(String momentType) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("CurrentSchoolMomentType", momentType);
			editor.commit();
		}
	}

	// 获取当前学校圈类型，默认为"0"
	public String getCurrentSchoolMomentType() {
		String MomentType = "0";

		if (prefs != null) {
			MomentType = prefs.getString("CurrentSchoolMomentType", "0");
		}
		return MomentType;
	}

	/**
	 * 设置当前用户的首页遮罩显示标识
	 * */
	public void setIndexMaskShown(boolean isShown) {
		// The key joins a fixed prefix with the user's uuid, so uuid "u1" gives
		// "index_maskstartu1" and each account keeps its own flag. A logged-in user is needed to
		// build the key.
		String uuId = SessionHelper.getLoginUser(LLXApplication.getAppContext()).respObject.user.uuid;

		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("index_maskstart" + uuId, isShown);
			editor.commit();
		}

	}

	/**
	 * 获取当前用户的首页遮罩显示标识
	 * */
	public boolean isIndexMaskShown() {
		boolean isShown = true;

		String uuId = SessionHelper.getLoginUser(LLXApplication.getAppContext()).respObject.user.uuid;
		if (prefs != null) {
			// Reads false when this user's key is absent; the method returns true only when prefs
			// is missing.
			isShown = prefs.getBoolean("index_maskstart" + uuId, false);
		}
		return isShown;
	}

	/**
	 * 设置当前用户的"学习圈"遮罩显示标识
	 * */
	public void setStudyCircleMaskShown(boolean isShown) {
		String uuId = SessionHelper.getLoginUser(LLXApplication.getAppContext()).respObject.user.uuid;
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("studycircle_maskstart" + uuId, isShown);
			editor.commit();
		}
	}

	/**
	 * 获取当前用户的"学习圈"遮罩显示标识
	 * */
	public boolean isStudyCircleMaskShown() {

		boolean isShown = true;
		String uuId = SessionHelper.getLoginUser(LLXApplication.getAppContext()).respObject.user.uuid;
		if (prefs != null) {
			isShown = prefs.getBoolean("studycircle_maskstart" + uuId, false);
		}
		return isShown;
	}

	public void setUserFlag(boolean flag, Context context) {
		if (prefs != null) {
			String uuId = SessionHelper.getLoginUser(context).respObject.user.uuid;
			SharedPreferences.Editor editor = prefs.edit();
			// The uuid itself is the key, with no prefix.
			editor.putBoolean(uuId, flag);
			editor.commit();
		}
	}

	public String getUserName() {
		String llxUserName = prefs.getString("llxUserName", "");

		try {
			// If decryption throws, the stored string is returned unchanged; an empty stored value
			// is also passed to decrypt.
			llxUserName = AesHexCipher.decrypt("YOUR_AES_SEED", llxUserName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return llxUserName;
	}

	public void saveEncryptedCredentials(Boolean isAutoLoginVal, String name,
			String password) {

		// assert runs only when assertions are enabled, so editor must already have been set by
		// getInstance.
		assert (editor != null);

		// 加密
		String llxUserName = name;
		String llxUserPassword = password;

		try {

			llxUserName = AesHexCipher.encrypt("YOUR_AES_SEED", name);
			llxUserPassword = AesHexCipher.encrypt("YOUR_AES_SEED", password);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// All three values go into one edit and are written by a single commit.
		editor.putBoolean("llxUserAutoLogin", isAutoLoginVal);
		editor.putString("llxUserName", llxUserName);
		editor.putString("llxUserPassword", llxUserPassword);
		editor.commit();
	}

	public void saveAutoLoginUser(Boolean isAutoLoginVal, ShareParams AuthV) {

		assert (editor != null);

		editor.putBoolean("llxUserAutoLogin", isAutoLoginVal);
		// The name is stored as given, under the same key that saveEncryptedCredentials fills with
		// an encrypted name.
		editor.putString("llxUserName", AuthV.name);
		editor.putString("llxUserThirdTypid", AuthV.link);
		// The int type is stored as text and parsed back in getThirdPartyUser.
		editor.putString("llxUserThirdType", AuthV.type + "");
		editor.commit();
	}

	public ShareParams getThirdPartyUser() {

		ShareParams User = null;
		String llxUserName = prefs.getString("llxUserName", "");
		String llxUserThirdTypid = prefs.getString("llxUserThirdTypid", "");
		// A missing type key defaults to "1" before it is parsed to an int.
		String llxUserThirdType = prefs.getString("llxUserThirdType", "1");
		User = new ShareParams();
		User.name = llxUserName;
		User.link = llxUserThirdTypid;
		User.type = Integer.parseInt(llxUserThirdType);
		return User;
	}

	public String getUserPassword() {
		String llxUserPassword = prefs.getString("llxUserPassword", "");

		try {
			llxUserPassword = AesHexCipher.decrypt("YOUR_AES_SEED",
					llxUserPassword);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return llxUserPassword;
	}

	public void saveEncryptedPassword(String password) {

		String llxUserPassword = password;

		try {

			llxUserPassword = AesHexCipher.encrypt("YOUR_AES_SEED", password);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Uses the shared editor, so any puts still pending on it are committed too.
		editor.putString("llxUserPassword", llxUserPassword);
		editor.commit();
	}

	public void clearSavedPassword() {
		assert (editor != null);
		editor.putBoolean("llxUserAutoLogin", false);
		// Only the password and the auto-login flag are reset; the stored name stays.
		editor.putString("llxUserPassword", "");
		editor.commit();
	}

	public void clearThirdPartyLogin() {
		assert (editor != null);
		editor.putBoolean("llxUserAutoLogin", false);
		// Clears the third-party id and type but leaves the shared name key.
		editor.putString("llxUserThirdTypid", "");
		editor.putString("llxUserThirdType", "");
		editor.commit();
	}
}
