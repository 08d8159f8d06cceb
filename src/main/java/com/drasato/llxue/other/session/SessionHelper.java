/*
 * Keeps the logged-in session as encrypted JSON in the file at FileUtil's auth path, and builds
 * common request parameters from it. getLoginUser decrypts and parses that file into
 * LLXApplication.loginUser, and later calls return that cached object until something sets it to
 * null, as updateSavedUser does. checkSavedLogin and updateSavedUser write new encrypted JSON, and
 * clearLoginCache deletes the file. The two addCommonParams methods add version, channel and
 * school type, plus authToken when a cached user has one.
 */
package com.drasato.llxue.other.session;

import android.content.Context;

import com.a.a.d.f;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.common.utils.AesHexCipher;
import com.drasato.llxue.common.utils.FileUtil;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.common.utils.json.StringUtils;
import com.drasato.llxue.common.utils.misc.AppUtils;

import com.drasato.llxue.other.config.StoragePaths;
import com.drasato.llxue.other.model.LoginUserDto;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户会话的参数组装类
 */
public class SessionHelper {

    /**
     * 对请求参数集张增加通用参数
     */
    public static f addCommonParams(f params, Context context) {
        // 当前所选学校类型
        params.b("schoolMomentType", SessionHelper.getSchoolMomentType(context));

        // 增加客户端版本号
        params.a("app_version", AppUtils.getVersionName(context));
        // 增加渠道类型
        params.a("channel_type", StoragePaths.sampleSize + "");

        // 增加学校标识
        params.a("school_moment_type", PrefsHelper.getInstance(context).getCurrentSchoolMomentType());

        // 增加AUTHTOKEN
        LoginUserDto loginDto = SessionHelper.getLoginUser(context);
        // The token is added only when a user loads and its respObject has a non-null authToken;
        // otherwise the params go out without one. The first call may read and decrypt the auth
        // file here.
        if (null != loginDto) {
            // 增加authToken
            if (null != loginDto.respObject && null != loginDto.respObject.authToken) {
                String token = loginDto.respObject.authToken;

                params.a("authToken", token);
            }
        }

        // Returns the same instance it was given, with the entries added.
        return params;
    }

    /**
     * 对请求参数集张增加通用参数
     */
    public static f addCommonParamsConditional(f params, Context context,
            boolean gotSchoolMomentType) {
        // Same as addCommonParams, except that schoolMomentType is added only when the flag is
        // true.
        if (gotSchoolMomentType) {
            // 当前所选学校类型
            params.b("schoolMomentType", getSchoolMomentType(context));
        }

        // 增加客户端版本号
        params.a("app_version", AppUtils.getVersionName(context));
        // 增加渠道类型
        params.a("channel_type", StoragePaths.sampleSize + "");

        // 增加学校标识
        params.a("school_moment_type", PrefsHelper.getInstance(context).getCurrentSchoolMomentType());

        // 增加AUTHTOKEN
        LoginUserDto loginDto = getLoginUser(context);
        if (null != loginDto) {
            // 增加authToken
            if (null != loginDto.respObject && null != loginDto.respObject.authToken) {
                String token = loginDto.respObject.authToken;

                params.a("authToken", token);
            }
        }

        return params;
    }

    /**
     * Returns true for any non-empty file content; it neither decrypts the file nor checks the
     * token.
     */
    public static boolean hasLoginCache(Context context) {
        String filePath = FileUtil.getAuthFilePath(context);
        String loginInfo = FileUtil.readFile(filePath);

        return !StringUtils.isEmpty(loginInfo);
    }

    /**
     * 验证缓存中的登录态是否有效，同时更新缓存。 没有AuthToken失效或者缓存失败都直接返回false
     *
     * @return 登录态是否成功写入缓存
     */
    public static boolean checkSavedLogin(String apiUserLoginVal, Context context) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        // respObject is read as a string and parsed a second time. A missing respObject yields an
        // empty string, so the second parse throws JSONException.
        JSONObject oldUserLoginVal = new JSONObject(apiUserLoginVal);

        String tempRespObj = oldUserLoginVal.optString("respObject");
        JSONObject respObjectNode = new JSONObject(tempRespObj);
        String token = respObjectNode.optString("authToken");

        // If the token is empty or missing, nothing is written, false is returned and any existing
        // cache file is left as it is.
        if (StringUtils.isEmpty(token)) {
        } else {
            // 存在有效登录信息将这次获取到的登录态更新
            String encryptVal = AesHexCipher.encrypt("AES_KEY_PLACEHOLDER",
                    oldUserLoginVal.toString());
            String filePath = FileUtil.getAuthFilePath(context);
            // The whole login JSON is stored, encrypted, not only the token; the result is
            // whatever writeFile returns.
            return FileUtil.writeFile(filePath, encryptVal);
        }
        return false;
    }

    /**
     * 更新登陆缓存中的学生信息
     */
    public static boolean updateSavedUser(String oldUserLoginVal, String key, String val, Context context)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // The file and the in-memory user are dropped before the new value is built. If parsing
        // throws, the token is empty, or the write fails, no session stays cached.
        clearLoginCache(context);
        LLXApplication.loginUser = null;

        JSONObject loginUserVal = new JSONObject(oldUserLoginVal);

        // optJSONObject returns null for a missing respObject or user, and the next call on that
        // null value throws NullPointerException.
        JSONObject loginRespObj = loginUserVal.optJSONObject("respObject");
        String token = loginRespObj.optString("authToken");
        JSONObject newStuObj = loginRespObj.optJSONObject("user");
        // Sets or replaces one field. The objects are changed in place, so the two puts below
        // store the same instances again.
        newStuObj.put(key, val);

        loginRespObj.put("user", newStuObj);
        loginUserVal.put("respObject", loginRespObj);

        boolean saved = false;
        // An empty token means nothing is saved, and false is returned after the cache has already
        // been cleared.
        if (StringUtils.isEmpty(token)) {
        } else {
            // 存在有效登录信息将这次获取到的登录态更新
            String encryptVal = AesHexCipher.encrypt("AES_KEY_PLACEHOLDER",
                    loginUserVal.toString());
            String filePath = FileUtil.getAuthFilePath(context);
            saved = FileUtil.writeFile(filePath, encryptVal);
        }
        return saved;
    }

    /**
     * Only the file is deleted; LLXApplication.loginUser is untouched, so getLoginUser keeps
     * returning the old user until that field is nulled.
     */
    public static void clearLoginCache(Context context) {
        String filePath = FileUtil.getAuthFilePath(context);

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Global Login user
     */
    public static LoginUserDto getLoginUser(Context context) {
        // The file is read only while no user is cached. Any read, decrypt or parse error is
        // swallowed and null is returned, and the load is tried again on the next call.
        if (null == LLXApplication.loginUser) {
            try {
                String filePath = FileUtil.getAuthFilePath(context);
                String enrptyLoginInfo = FileUtil.readFile(filePath);
                if (enrptyLoginInfo != null) {
                    String decrptyLoginInfo = AesHexCipher.decrypt("AES_KEY_PLACEHOLDER",
                            enrptyLoginInfo);
                    LLXApplication.loginUser = LoginUserDto.get(LoginUserDto.class, decrptyLoginInfo);
                }
            } catch (Exception e) {
            }
        }
        return LLXApplication.loginUser;
    }

    /**
     * @return null if no cache
     */
    public static String loadLoginJson(Context context) {
        try {
            String filePath = FileUtil.getAuthFilePath(context);
            String enrptyLoginInfo = FileUtil.readFile(filePath);

            if (enrptyLoginInfo != null) {
                return AesHexCipher.decrypt("AES_KEY_PLACEHOLDER", enrptyLoginInfo);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * @return current schoolType
     */
    public static String getSchoolMomentType(Context context) {
        // addCommonParams sends this value as schoolMomentType, alongside the separate
        // getCurrentSchoolMomentType value sent as school_moment_type.
        return PrefsHelper.getInstance(context).getSchoolMomentType();
    }
}
