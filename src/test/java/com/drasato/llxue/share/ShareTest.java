/*
 * Robolectric tests of the share panel and the sign-in callback activity, with no social apps
 * installed. Each test starts the StubServer and clears LLXApplication.loginUser. share clicks a
 * screen's share button, takes the latest dialog, taps one item and checks that the panel closed.
 * The last test registers a subscriber on the default EventBus to count the sign-in events
 * WXEntryActivity posts.
 */
package com.drasato.llxue.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.detail.activity.SchoolDetailActivity;
import com.drasato.llxue.discover.specialcolumn.detail.SpecialColumnDetailActivity;
import com.drasato.llxue.stubserver.StubServer;
import com.drasato.llxue.event.WechatAuthEvent;
import com.drasato.llxue.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share panel as the app's screens open it, with the social apps not installed. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        // loginUser is static, so it is cleared; a test that needs a user signs in itself.
        LLXApplication.loginUser = null;
    }

    /** Opens the panel with the screen's share button and taps one of its items. */
    private static Dialog share(Activity screen, int shareButton, int item) {
        screen.findViewById(shareButton).performClick();
        // The panel is the latest dialog shown, so it is only valid right after the button's
        // click.
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(item).performClick();
        assertFalse(panel.isShowing());
        return panel;
    }

    @Test
    public void copyLinkFromTheSchoolDetailPutsTheShareUrlOnTheClipboard() throws Exception {
        // Signs in as SignIn.U1 before the detail screen loads.
        SignIn.as(SignIn.U1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class).putExtra("schoolId", "s1");
        final SchoolDetailActivity detail = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup().get();
        // A filled English name shows that the detail has loaded, and only then is the share link
        // known.
        Await.until(() -> ((TextView) detail.findViewById(R.id.tv_schoolname_e)).getText().length() > 0);
        share(detail, R.id.share, R.id.ly_share_copy_link);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is BASE_URL followed by the school share path carrying the schoolId from the
        // intent.
        assertEquals(ApiUrls.BASE_URL + "school/share.shtml?schoolId=s1", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAndWeiboSharesAnswerThatTheAppIsNotInstalled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialColumnDetailActivity.class)
                .putExtra("FLAG", 0).putExtra("UUID", "n1");
        SpecialColumnDetailActivity column = Robolectric.buildActivity(SpecialColumnDetailActivity.class, intent).setup().get();
        final WebView page = (WebView) column.findViewById(R.id.web_content);
        // Waits until the page content has been loaded with loadDataWithBaseURL.
        Await.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);

        share(column, R.id.headbar_right_btn, R.id.ly_share_weichat);
        assertEquals("没有安装微信，暂不能分享", ShadowToast.getTextOfLatestToast());
        share(column, R.id.headbar_right_btn, R.id.ly_share_weichat_circle);
        // One toast from each of the two shares so far.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("没有安装微信，暂不能分享", ShadowToast.getTextOfLatestToast());
        share(column, R.id.headbar_right_btn, R.id.ly_share_sina_weibo);
        assertEquals("没有安装微博，暂不能分享", ShadowToast.getTextOfLatestToast());
    }

    /** Hears the sign-in answers that WXEntryActivity posts. */
    public static class AuthAnswers {
        /**
         * Events in the order they were received.
         */
        public final List<WechatAuthEvent> heard = new ArrayList<>();

        /**
         * greenrobot EventBus delivers posted events to public onEvent methods of registered
         * subscribers.
         */
        public void onEvent(WechatAuthEvent event) {
            heard.add(event);
        }
    }

    /** An answer that another app hands in is not taken; one that the SDK hands on posts a sign-in when accepted. */
    @Test
    public void weChatCallbackTakesOnlyTheSdksCheckedAnswerAndCloses() {
        AuthAnswers answers = new AuthAnswers();
        // Registered before the activity is built, so any event posted during setup would be
        // heard.
        EventBus.getDefault().register(answers);
        // The intent carries an errCode extra made by the test, not handed in by the SDK.
        Intent forged = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("errCode", 0);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, forged).setup().get();
        // The activity finishes without posting anything.
        assertTrue(entry.isFinishing());
        assertTrue(answers.heard.isEmpty());
        entry.onResp(new SendAuth.Resp(forged.getExtras()));
        entry.onResp(new SendAuth.Resp(new Bundle()));
        // Of the two responses handed to onResp, only one leads to an event.
        assertEquals(1, answers.heard.size());
        // Unregistered so the default bus does not keep this subscriber for later tests.
        EventBus.getDefault().unregister(answers);
    }
}
