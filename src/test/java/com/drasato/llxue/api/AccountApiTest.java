package com.drasato.llxue.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.Md5Util;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.stubserver.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void registerWithTheSentCodeThenSaveTheStepWithTheToken() throws Exception {
        ApiCall.fresh();
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        HttpRequester http = new HttpRequester();
        assertTrue(ApiCall.post(http, ApiUrls.SEND_CODE, 10, "phoneNo", phone, "type", "1").result);
        String code = StubServer.verificationCode(phone);
        assertFalse(ApiCall.post(http, ApiUrls.VERIFY_CODE, 34, "valCode", "x" + code).result);
        assertTrue(ApiCall.post(http, ApiUrls.VERIFY_CODE, 34, "valCode", code).result);

        ApiCall reg = ApiCall.run(http, ApiUrls.REGISTER, 11, ApiCall.params("userName", "新同学",
                "userPhone", phone, "userPwd", Md5Util.md5("654321"), "valCode", code));
        LoginUserDto user = (LoginUserDto) reg.dto;
        assertEquals("0", user.respObject.user.step);
        assertNotNull(user.respObject.authToken);
        SessionHelper.checkSavedLogin(reg.body, ctx);

        LoginUserDto stepped = (LoginUserDto) ApiCall.post(http, ApiUrls.SAVE_USER_STEP, 13,
                "uuid", user.respObject.user.uuid, "sex", "1", "schoolMomentType", "1", "step", "1");
        assertEquals("1", stepped.respObject.user.step);
        assertEquals("1", stepped.respObject.user.schoolMomentType);

        // the code is used up, and the phone now counts as registered
        BaseResponse again = ApiCall.post(http, ApiUrls.GET_CODE, 10, "phoneNo", phone, "type", "1");
        assertFalse(again.result);
        assertEquals("该手机号已注册", again.errorMsg);
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        ApiCall.fresh();
        BaseResponse wrong = ApiCall.post(new HttpRequester(), ApiUrls.LOGIN, 9,
                "userPhone", "13800000002", "userPwd", Md5Util.md5("000000"));
        assertFalse(wrong.result);
        assertEquals("李小红", ((LoginUserDto) ApiCall.post(new HttpRequester(), ApiUrls.LOGIN_URL, 9,
                "userPhone", "13800000002", "userPwd", Md5Util.md5("123456"))).respObject.user.userName);
    }

    @Test
    public void anExpiredTokenAnswers1025AndTheClientLogsInAgain() throws Exception {
        ApiCall.login("13800000002");
        PrefsHelper.getInstance(ctx).saveEncryptedCredentials(true, "13800000002", Md5Util.md5("123456"));
        String old = SessionHelper.getLoginUser(ctx).respObject.authToken;
        StubServer.expireToken(old);

        BaseResponse expired = ApiCall.post(new HttpRequester(), ApiUrls.FEEDBACK, 15, "content", "好用");
        assertEquals("1025", expired.errorCode);
        Await.until(() -> SessionHelper.getLoginUser(ctx) != null
                && !old.equals(SessionHelper.getLoginUser(ctx).respObject.authToken));
        assertTrue(ApiCall.post(new HttpRequester(), ApiUrls.FEEDBACK, 15, "content", "好用").result);
    }
}
