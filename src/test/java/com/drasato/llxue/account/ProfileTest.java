/*
 * Checks the avatar change on OtherActivity type 7. A cropped 200x200 bitmap is handed to the info
 * fragment as if it came back as an activity result. The fragment uploads it and stores the new
 * photo address in the cached login user.
 */
package com.drasato.llxue.account;

import static com.drasato.llxue.account.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.R;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.session.SessionHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void forgetTheLogin() {
        forget();
    }

    @Test
    public void croppedAvatarIsUploadedAndSavedWithTheUser() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignIn.as("13800000001");
        OtherActivity a = other(7);
        Fragment info = a.getSupportFragmentManager().findFragmentById(R.id.detail_contain);
        Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // The result carries request code 0 and puts the image in the "data" extra.
        info.onActivityResult(0, Activity.RESULT_OK, crop);
        Await.until(() -> "更换成功".equals(toast()));
        assertEquals("更换成功", toast());
        // The stored photo address must contain /files/, which shows that the user in the session
        // got the new address.
        assertTrue(SessionHelper.getLoginUser(a).respObject.user.userPhoto.contains("/files/"));
    }
}
