/*
 * Runs the chat SDK inside the test. A sender logs in, sends and logs out, then "me" logs in and
 * receives. The test checks unread counts, the notification text and the screen its intent opens,
 * the group case, and a command message that becomes a toast and no conversation.
 * `signInAndReceive` is the shared receiving step. The SDK helper is static, so its screen list
 * and call flags are reset before each test, and the login user is cleared after each.
 */
package com.drasato.llxue.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.chat.activity.ChatActivity;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.other.model.LoginUserDto;
import com.easemob.EMCallBack;
import com.google.gson.Gson;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatCoreTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Turns any SDK error into a test failure, so a failed login or send stops the test where it
     * happens.
     */
    private static final EMCallBack DONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
            throw new AssertionError(message);
        }

        public void onProgress(int progress, String status) {
        }
    };

    /** The helper is a static: screens and calls that earlier tests left open must not count. */
    @Before
    public void noScreenInFrontNorCall() {
        LLXApplication.chatManager.activities.clear();
        LLXApplication.chatManager.isVideoCalling = false;
        LLXApplication.chatManager.isVoiceCalling = false;
    }

    @After
    public void forgetLoginUser() {
        // Both fields are static and would otherwise carry this test's user into the next test.
        LLXApplication.loginUser = null;
        LLXApplication.sessionId = "";
    }

    private static LoginUserDto login(String uuid, String name) {
        // Gson fills only uuid, userName and authToken. The values are joined into the JSON
        // unescaped, so they must not contain quotes.
        return new Gson().fromJson("{\"respObject\":{\"authToken\":\"t\",\"user\":{\"uuid\":\"" + uuid
                + "\",\"userName\":\"" + name + "\"}}}", LoginUserDto.class);
    }

    /** "peer" sends one message to "to" while "me" is away. */
    private static void peerSends(EMMessage.Type type, EMMessage.ChatType chatType, String to) {
        EMChatManager chat = EMChatManager.getInstance();
        chat.login("peer", "pw", DONE);
        EMMessage message = EMMessage.createSendMessage(type);
        // A command message carries the action "refresh". A text message carries an emoji token,
        // which the notification later shows as a placeholder.
        message.addBody(type == EMMessage.Type.CMD ? new CmdMessageBody("refresh") : new TextMessageBody("看[):]_big"));
        message.setChatType(chatType);
        message.setReceipt(to);
        // The sender's name travels as a message attribute. It is what prefixes the notification
        // text.
        message.setAttribute("userName", "小明");
        message.setAttribute("userPhoto", "");
        chat.sendMessage(message, DONE);
        // Logging out after sending lets the next login be the recipient's.
        chat.logout(DONE);
    }

    private Notification signInAndReceive() {
        // Logging in, setting the user id and then registering for events lets the waiting message
        // be delivered as a new event.
        EMChatManager.getInstance().login("me", "pw", DONE);
        LLXApplication.getInstance().setUserId("me");
        AppContext.getInstance().notifyForReceivingEvents();
        // Delivery is posted to the main thread, so the looper is idled before the notifications
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing was notified, which is how the command case is recognised.
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void messageSentFromTheChatScreenIsUnreadForTheRecipientAndNotified() {
        // The chat screen sends as the static login user, so the sender is set to "peer" before
        // the screen is built.
        LLXApplication.loginUser = login("peer", "小明");
        EMChatManager.getInstance().login("peer", "pw", DONE);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("userId", "me").putExtra("userName", "小红")).setup();
        ChatActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("看[):]_big");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(EMMessage.Status.SUCCESS,
                EMChatManager.getInstance().getAllConversations().get("me").getLastMessage().status);
        // The sender's chat screen is destroyed before switching user, so no chat screen is open
        // when the message is received.
        controller.pause().stop().destroy();
        EMChatManager.getInstance().logout(DONE);

        Notification notification = signInAndReceive();
        assertEquals(1, EMChatManager.getInstance().getAllConversations().get("peer").getUnreadMsgCount());
        assertEquals(1, EMChatManager.getInstance().getUnreadMsgsCount());
        // The sender name is joined with ": " and the token "[):]_big" is shown as the emoji
        // placeholder.
        assertEquals("小明: 看[表情]", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("peer", intent.getStringExtra("userId"));
        // A single chat opens with chatType 1 and the sender's id as userId. The group test below
        // expects chatType 2 and a groupId instead.
        assertEquals(1, intent.getIntExtra("chatType", 0));
        assertEquals("小明", intent.getStringExtra("userName"));
    }

    @Test
    public void groupMessageOpensTheGroupChat() throws Exception {
        EMChatManager.getInstance().login("me", "pw", DONE);
        // "me" joins g1 first, so the message sent to g1 is delivered to "me" as a group message.
        EMGroupManager.getInstance().joinGroup("g1");
        EMChatManager.getInstance().logout(DONE);
        peerSends(EMMessage.Type.TXT, EMMessage.ChatType.GroupChat, "g1");

        Intent intent = shadowOf(signInAndReceive().contentIntent).getSavedIntent();
        assertEquals("g1", intent.getStringExtra("groupId"));
        assertEquals(2, intent.getIntExtra("chatType", 0));
        assertEquals(1, EMChatManager.getInstance().getAllConversations().get("g1").getUnreadMsgCount());
    }

    @Test
    public void passThroughMessageIsShownAsToast() {
        peerSends(EMMessage.Type.CMD, EMMessage.ChatType.Chat, "me");

        // A command message raises no notification and creates no conversation. Only the toast
        // naming its action appears.
        assertNull(signInAndReceive());
        assertEquals("收到透传：refresh", ShadowToast.getTextOfLatestToast());
        assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
    }
}
