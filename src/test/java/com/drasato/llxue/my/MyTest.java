/*
 * Checks the "my" tab and the screens reached from it: the profile card signed in and signed out,
 * the friends list, and the chat or add-friend action on a profile. myTab adds MyFragment to a
 * bare FragmentActivity and drains the main looper. tap sends a DOWN then UP at the same point, so
 * row touch handlers fire. Profile loading is awaited through the name field, and the add-friend
 * case signs in to the chat service first and signs out at the end.
 */
package com.drasato.llxue.my;

import static com.drasato.llxue.studycircle.CircleSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.chat.activity.ChatActivity;
import com.drasato.llxue.my.activity.MyFriendsActivity;
import com.drasato.llxue.my.activity.PersonInfoActivity;
import com.drasato.llxue.my.fragment.MyFragment;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.activity.RegisterActivity;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.studycircle.CircleSupport;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyTest {

    /**
     * DOWN at time 0 and UP at time 10, both at (5,5) inside the row, so the pair reads as a short
     * tap.
     */
    private static void tap(View row) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static FragmentActivity myTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        // Idling the main looper runs work the fragment posted while it was added, before the test
        // reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void myTabShowsTheUserAndOpensTheirLists() throws Exception {
        SignIn.as(SignIn.U1);
        FragmentActivity host = myTab();
        assertTrue(texts(host.findViewById(R.id.login_head)).contains("张小明"));
        // Signed in, the login prompt must not be visible.
        assertFalse(host.findViewById(R.id.tv_login).isShown());
        tap(host.findViewById(R.id.myfriends));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyFriendsActivity.class.getName(), next.getComponent().getClassName());
        // The friends screen receives the signed-in user's id, u1, in the "userId" extra.
        assertEquals("u1", next.getStringExtra("userId"));
    }

    @Test
    public void loggedOutCardShowsLoginAndRegisterAndEachOpensItsScreen() {
        // Clearing both the stored session and the in-memory user ensures the tab renders signed
        // out.
        SessionHelper.clearLoginCache(RuntimeEnvironment.getApplication());
        LLXApplication.loginUser = null;
        FragmentActivity host = myTab();
        TextView login = (TextView) host.findViewById(R.id.tv_login);
        TextView register = (TextView) host.findViewById(R.id.tv_regist);
        assertEquals("登录", login.getText().toString());
        assertEquals("注册", register.getText().toString());
        // Non-zero widths show that both labels were laid out, not just present in the view tree.
        assertTrue(login.isShown() && login.getWidth() > 0 && register.getWidth() > 0);

        login.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), next.getComponent().getClassName());
        // Login opens OtherActivity with typeId 1, and 0 is returned only when the extra is
        // missing.
        assertEquals(1, next.getIntExtra("typeId", 0));
        register.performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Signed out, none of the list rows may start any activity.
        for (int row : new int[] {R.id.myfriends, R.id.myblogs, R.id.mytopic}) {
            tap(host.findViewById(row));
        }
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void myFriendsListsTheServersFriends() throws Exception {
        SignIn.as(SignIn.U1);
        // Type 0 with the user's own id asks for the user's own friends, headed 我的好友.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFriendsActivity.class)
                .putExtra("type", 0).putExtra("userId", "u1").putExtra("userName", "我");
        MyFriendsActivity a = Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lv_content);
        // The list is wrapped with header rows, so the wait checks the wrapped adapter's own
        // count.
        Await.until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        List<String> shown = texts(CircleSupport.layout(a.findViewById(android.R.id.content)));
        assertTrue(shown.toString(), shown.contains("我的好友"));
        assertTrue(shown.toString(), shown.contains("李小红") && shown.contains("王大伟"));

        // Position 1 counts the header, and the row there must belong to friend u2.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2", next.getStringExtra("userId"));
    }

    private static PersonInfoActivity profile(String userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("userId", userId);
        final PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        Await.until(() -> ((TextView) a.findViewById(R.id.name)).getText().length() > 0);
        return a;
    }

    @Test
    public void profileOfAFriendOffersChatAndOfAnyoneElseAddFriend() throws Exception {
        SignIn.as(SignIn.U1);
        PersonInfoActivity friend = profile("u2");
        TextView action = (TextView) friend.findViewById(R.id.add_chat_btn);
        // For U1, user u2 is a friend, so the button offers chat and opens ChatActivity for u2.
        assertEquals("聊天", action.getText().toString());
        action.performClick();
        Intent chat = shadowOf(friend).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra("userId"));

        SignIn.as(SignIn.U2);
        EMCallBack done = new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        };
        // The callback ignores every outcome, and the login is only done so that the friend
        // request can be sent through the chat service.
        EMChatManager.getInstance().login("u2", "123456", done);
        PersonInfoActivity stranger = profile("u3");
        action = (TextView) stranger.findViewById(R.id.add_chat_btn);
        // For U2, user u3 is not a friend, so the button offers to add them, and the test waits
        // for the success toast.
        assertEquals("加为好友", action.getText().toString());
        action.performClick();
        final String sent = stranger.getString(R.string.send_successful);
        Await.until(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        EMChatManager.getInstance().logout(done);
    }
}
