package com.drasato.llxue.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.chat.activity.ChatActivity;
import com.drasato.llxue.chat.activity.ConversationListFragment;
import com.drasato.llxue.chat.activity.CreateGroupActivity;
import com.drasato.llxue.chat.activity.ExitGroupDialog;
import com.drasato.llxue.chat.activity.GroupDetailsActivity;
import com.drasato.llxue.chat.activity.GroupListActivity;
import com.drasato.llxue.chat.activity.SelectFriendsActivity;
import com.drasato.llxue.chat.activity.VideoCallActivity;
import com.drasato.llxue.chat.db.ContactSaver;
import com.drasato.llxue.chat.domain.Group;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.chat.receiver.CallReceiver;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.chat.utils.MessageTimeFormatter;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.stubserver.StubServer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /** Screens left open here must not count as "in front" for the next test's notifications. */
    @After
    public void leaveScreens() {
        ((ChatSdkHelper) AppContext.getInstance()).activities.clear();
    }

    /** Signs in on the app server and on the chat stand-in, as the login screen does. */
    private static void signIn(String phone, String uuid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.LOGIN).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("userPhone=" + phone + "&userPwd=E10ADC3949BA59ABBE56E057F20F883E").getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            LLXApplication.loginUser = LoginUserDto.get(LoginUserDto.class, new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        LLXApplication.getInstance().setUserId(uuid);
        // the login screen starts the contacts with the "申请与通知" entry
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        LLXApplication.getInstance().setContacts(new HashMap<>(Collections.singletonMap("item_new_friends", newFriends)));
        EMChatManager.getInstance().login(uuid, "123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String msg) {
                throw new AssertionError(msg);
            }

            public void onProgress(int p, String s) {
            }
        });
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private static TextView text(View root, int row, int id) {
        return (TextView) ((ListView) root).getChildAt(row).findViewById(id);
    }

    @Test
    public void textSentFromAFriendsProfileShowsInTheChatAndTheConversationList() throws Exception {
        signIn("13800000001", "u1");
        Intent intent = new Intent().putExtra("userId", "u2").putExtra("userName", "李小红");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
        assertEquals("u2", ChatActivity.activityInstance.getToChatUsername());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好[微笑]");
        chat.findViewById(R.id.btn_send).performClick();
        ListView list = (ListView) chat.findViewById(R.id.list);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getCount());
        assertEquals("你好[微笑]", text(list, 0, R.id.tv_chatcontent).getText().toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.onTabSelected(2);
        ShadowLooper.idleMainLooper();
        ConversationListFragment fragment = (ConversationListFragment) host.getVisibleFragment();
        ListView conversations = (ListView) fragment.getView().findViewById(R.id.list);
        conversations.layout(0, 0, 480, 800);
        assertEquals(1, conversations.getCount());
        long sentAt = EMChatManager.getInstance().getConversation("u2").getLastMessage().getMsgTime();
        assertEquals(MessageTimeFormatter.format(new Date(sentAt)), text(conversations, 0, R.id.time).getText().toString());
        assertTrue(text(conversations, 0, R.id.message).getText().toString().startsWith("你好"));
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("u2", opened.getStringExtra("userId"));
    }

    @Test
    public void groupCreatedOnTheServerGetsTwoFriendsAndShowsItsDetails() throws Exception {
        signIn("13800000001", "u1");
        Intent create = new Intent().putExtra("relationId", "s9").putExtra("relationName", "测试学校").putExtra("groupType", 0);
        final CreateGroupActivity creator = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();
        ((EditText) creator.findViewById(R.id.edt_group)).setText("一二三四五六七八九十一二三四五六");
        creator.findViewById(R.id.headbar_right_btn).performClick();
        assertEquals("群名称不能超过15个字", ShadowToast.getTextOfLatestToast());
        ((EditText) creator.findViewById(R.id.edt_group)).setText("留学交流群");
        creator.findViewById(R.id.headbar_right_btn).performClick();
        waitFor(creator::isFinishing);

        final GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class,
                new Intent().putExtra("relationId", "s9").putExtra("relationName", "测试学校")).setup().get();
        final ListView groupList = (ListView) groups.findViewById(R.id.lv_content);
        final ListAdapter rows = ((HeaderViewListAdapter) groupList.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() > 0);
        Group group = (Group) rows.getItem(0);
        assertEquals("留学交流群", group.groupName);

        Intent pick = new Intent().putExtra("groupId", group.groupNo).putExtra("selectedList", new ArrayList<>());
        final SelectFriendsActivity picker = Robolectric.buildActivity(SelectFriendsActivity.class, pick).setup().get();
        final ListView friends = (ListView) picker.findViewById(R.id.lv_content);
        waitFor(() -> ((HeaderViewListAdapter) friends.getAdapter()).getWrappedAdapter().getCount() == 2);
        friends.performItemClick(null, 1, 1);
        friends.performItemClick(null, 2, 2);
        picker.findViewById(R.id.headbar_right_btn).performClick();
        waitFor(picker::isFinishing);

        final GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("groupId", group.groupNo)).setup().get();
        final TextView count = (TextView) details.findViewById(R.id.tv_group_count);
        waitFor(() -> count.getText().toString().equals("3/200"));
        assertEquals("留学交流群", ((TextView) details.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_exitdel_grp).getVisibility());
    }

    @Test
    public void memberQuitsTheGroupFromItsDetails() throws Exception {
        signIn("13800000002", "u2");
        final GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("groupId", "g1")).setup().get();
        final TextView count = (TextView) details.findViewById(R.id.tv_group_count);
        waitFor(() -> count.getText().toString().endsWith("/200"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_exit_grp).getVisibility());
        details.findViewById(R.id.btn_exit_grp).performClick();
        Intent sheet = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ExitGroupDialog.class.getName(), sheet.getComponent().getClassName());
        shadowOf(details).receiveResult(sheet, Activity.RESULT_OK, new Intent());
        waitFor(details::isFinishing);
    }

    @Test
    public void acceptingAFriendRequestAddsTheContact() throws Exception {
        signIn("13800000003", "u3");
        EMContactManager.getInstance().addContact("u1", "我是王大伟");
        signIn("13800000001", "u1");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        host.onTabSelected(2);
        ShadowLooper.idleMainLooper();
        ConversationListFragment fragment = (ConversationListFragment) host.getVisibleFragment();
        fragment.getView().findViewById(R.id.tv_invite_entry).performClick();
        ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        list.layout(0, 0, 480, 800);
        assertEquals("我是王大伟", text(list, 0, R.id.message).getText().toString());
        TextView agree = text(list, 0, R.id.user_state);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已同意", ((TextView) row.findViewById(R.id.user_state)).getText().toString());
        assertFalse(row.findViewById(R.id.user_state).isEnabled());
        assertTrue(LLXApplication.getInstance().getContacts().containsKey("u3"));
        assertTrue(new ContactSaver(host).getContactList().containsKey("u3"));
        assertTrue(EMContactManager.getInstance().getContactUserNames().contains("u3"));
    }

    @Test
    public void messageMenuCopiesAndDeletesAndTheOwnerBlacklistsAMemberAndBlocksTheGroup() throws Exception {
        signIn("13800000001", "u1");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("groupId", "g1").putExtra("chatType", 2).putExtra("userName", "菲利普斯学院申请群")).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("第一条");
        chat.findViewById(R.id.btn_send).performClick();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("第二条");
        chat.findViewById(R.id.btn_send).performClick();
        ListView list = (ListView) chat.findViewById(R.id.list);
        list.layout(0, 0, 480, 800);
        text(list, 0, R.id.tv_chatcontent).performLongClick();
        Intent menu = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(0, menu.getIntExtra("position", -1));
        shadowOf(chat).receiveResult(menu, ChatActivity.RESULT_CODE_COPY, new Intent().putExtra("position", 0));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clip.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(chat).receiveResult(menu, ChatActivity.RESULT_CODE_DELETE, new Intent().putExtra("position", 0));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, EMChatManager.getInstance().getConversation("g1").getMsgCount());
        assertEquals(EMConversation.EMConversationType.GroupChat, EMChatManager.getInstance().getConversation("g1").getType());

        chat.findViewById(R.id.headbar_right_btn).performClick();
        Intent detailsIntent = shadowOf(chat).getNextStartedActivity();
        final GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, detailsIntent).setup().get();
        final android.widget.GridView grid = (android.widget.GridView) details.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        View member = grid.getAdapter().getView(1, null, grid);
        assertEquals("李小红", ((TextView) member.findViewById(R.id.tv_name)).getText().toString());
        member.performLongClick();
        Intent confirm = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        waitFor(() -> EMGroupManager.getInstance().getBlockedUsers("g1").contains("u2"));

        details.findViewById(R.id.rl_switch_block_groupmsg).performClick();
        waitFor(() -> EMGroupManager.getInstance().getGroup("g1").isMsgBlocked());
        final GroupDetailsActivity again = Robolectric.buildActivity(GroupDetailsActivity.class, detailsIntent).setup().get();
        waitFor(() -> again.findViewById(R.id.iv_switch_block_groupmsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void incomingVideoCallShowsThePeerAndHangsUp() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        new CallReceiver().onReceive(app, new Intent().putExtra("from", "u2").putExtra("type", "video"));
        Intent call = shadowOf((android.app.Application) app).getNextStartedActivity();
        ActivityController<VideoCallActivity> controller = Robolectric.buildActivity(VideoCallActivity.class, call).setup();
        VideoCallActivity screen = controller.get();
        assertEquals("u2", ((TextView) screen.findViewById(R.id.tv_nick)).getText().toString());
        assertTrue(AppContext.getInstance().isVideoCalling);
        screen.findViewById(R.id.btn_hangup_call).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(AppContext.getInstance().isVideoCalling);
    }
}
