/*
 * Runs the chat screens end to end against the stub server and the chat SDK, with seeded users
 * taking turns on one device. Those flows are sending from a profile, friend requests, group
 * creation with invites, renaming and messages, joining and quitting groups, the message menu,
 * blacklisting, blocking, the login-conflict dialog, location and an incoming video call. The
 * private helpers each do one screen step: sign in to the main screen, sign out through settings,
 * open the messages tab or the invite list, or read the contacts and friend names. A test chains
 * these steps across several users. The server is started before each test, and screens left
 * registered with the chat helper are cleared after it.
 */
package com.drasato.llxue.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.chat.activity.ChatActivity;
import com.drasato.llxue.chat.activity.ConversationListFragment;
import com.drasato.llxue.chat.activity.CreateGroupActivity;
import com.drasato.llxue.chat.activity.ExitGroupDialog;
import com.drasato.llxue.chat.activity.ForwardMessageActivity;
import com.drasato.llxue.chat.activity.GaoDeMapActivity;
import com.drasato.llxue.chat.activity.GroupDetailsActivity;
import com.drasato.llxue.chat.activity.GroupListActivity;
import com.drasato.llxue.chat.activity.SelectFriendsActivity;
import com.drasato.llxue.chat.activity.VideoCallActivity;
import com.drasato.llxue.chat.db.InviteMessageDao;
import com.drasato.llxue.chat.domain.Group;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.chat.receiver.CallReceiver;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.chat.utils.MessageTimeFormatter;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.my.activity.MyFriendsActivity;
import com.drasato.llxue.my.activity.PersonInfoActivity;
import com.drasato.llxue.my.model.MyFriendInfo;
import com.drasato.llxue.other.activity.LandingPageActivity;
import com.drasato.llxue.other.activity.SettingActivity;
import com.drasato.llxue.stubserver.StubServer;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Each test starts the stub server before it runs.
     */
    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /** Screens left open here must not count as "in front" for the next test's notifications. */
    @After
    public void leaveScreens() {
        ((ChatSdkHelper) AppContext.getInstance()).activities.clear();
    }

    /**
     * Reads a view inside a laid-out row. `row` is a child index, so the list must be laid out
     * before this is called, or the child is null.
     */
    private static TextView text(View root, int row, int id) {
        return (TextView) ((ListView) root).getChildAt(row).findViewById(id);
    }

    @Test
    public void textSentFromAFriendsProfileShowsInTheChatAndTheConversationList() throws Exception {
        SignIn.as(SignIn.U1);
        Intent intent = new Intent().putExtra("userId", "u2").putExtra("userName", "李小红");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
        // The static `activityInstance` points at the chat screen just built, which chats with u2.
        assertEquals("u2", ChatActivity.activityInstance.getToChatUsername());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好[微笑]");
        chat.findViewById(R.id.btn_send).performClick();
        ListView list = (ListView) chat.findViewById(R.id.list);
        // Laying the list out creates its child views, which `text` reads.
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getCount());
        assertEquals("你好[微笑]", text(list, 0, R.id.tv_chatcontent).getText().toString());
        // The input box is emptied after sending.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 shows the conversation list. Idling the main looper lets the fragment switch run
        // before the visible fragment is read.
        host.onTabSelected(2);
        ShadowLooper.idleMainLooper();
        ConversationListFragment fragment = (ConversationListFragment) host.getVisibleFragment();
        ListView conversations = (ListView) fragment.getView().findViewById(R.id.list);
        conversations.layout(0, 0, 480, 800);
        assertEquals(1, conversations.getCount());
        long sentAt = EMChatManager.getInstance().getConversation("u2").getLastMessage().getMsgTime();
        // The row's time equals the last message's time run through `MessageTimeFormatter`.
        assertEquals(MessageTimeFormatter.format(new Date(sentAt)), text(conversations, 0, R.id.time).getText().toString());
        assertTrue(text(conversations, 0, R.id.message).getText().toString().startsWith("你好"));
        // Clicking the conversation opens the chat with u2.
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("u2", opened.getStringExtra("userId"));
    }

    /** Signs the seed user in on the login screen and opens the main screen it leads to. */
    private static ActivityController<MainActivity> signInToMain(String phone) throws Exception {
        // `SignIn.as` returns the intent that the main screen is built from.
        return Robolectric.buildActivity(MainActivity.class, SignIn.as(phone)).setup();
    }

    /** Signs out on the settings screen; the system then destroys the main screen that the logout finished. */
    private static void signOut(ActivityController<MainActivity> main) throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.loginout).performClick();
        // Logging out finishes the main screen. The test waits for that and then drives its
        // lifecycle to destroy itself, standing in for the system.
        Await.until(main.get()::isFinishing);
        main.pause().stop().destroy();
        assertEquals(LandingPageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The main screen's 消息 tab, as its tab bar opens it. */
    private static ConversationListFragment chatTab(MainActivity main) throws Exception {
        // The tab switch is not immediate, so the messages tab is awaited before it is returned.
        main.getVisibleFragment().getView().findViewById(R.id.tabbar_chat).performClick();
        Await.until(() -> main.getVisibleFragment() instanceof ConversationListFragment);
        return (ConversationListFragment) main.getVisibleFragment();
    }

    /** The 申请与通知 rows of the signed-in account, once its waiting requests have reached it. */
    private static ListView invites(MainActivity main) throws Exception {
        // Invitations reach the account after sign-in. The wait on the invite store keeps the
        // entry from being read before it shows "(1)".
        Await.until(() -> !new InviteMessageDao(main).getMessagesList().isEmpty());
        ConversationListFragment tab = chatTab(main);
        TextView entry = (TextView) tab.getView().findViewById(R.id.tv_invite_entry);
        assertEquals("申请与通知 (1)", entry.getText().toString());
        entry.performClick();
        ListView list = (ListView) tab.getView().findViewById(R.id.list);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The names the forward picker offers: the signed-in account's contacts. */
    private static List<String> contacts() {
        ForwardMessageActivity picker = Robolectric.buildActivity(ForwardMessageActivity.class).setup().get();
        ListAdapter rows = ((ListView) picker.findViewById(R.id.list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // The forward picker's rows are `User` objects. Their usernames are the account's
            // contacts.
            names.add(((User) rows.getItem(i)).getUsername());
        }
        return names;
    }

    /** Opens the quit or dissolve sheet that the details screen asked for and reads its hint. */
    private static ExitGroupDialog sheet(Intent asked, String hint) {
        // Builds the sheet from the intent the details screen started, and checks that its hint is
        // visible with the expected text.
        ExitGroupDialog sheet = Robolectric.buildActivity(ExitGroupDialog.class, asked).setup().get();
        TextView text = (TextView) sheet.findViewById(R.id.tv_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(hint, text.getText().toString());
        return sheet;
    }

    /** The 消息 tab's conversation rows, laid out. */
    private static ListView conversations(MainActivity main) throws Exception {
        ListView list = (ListView) chatTab(main).getView().findViewById(R.id.list);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void friendRequestWaitsForTheInviteeWhoAcceptsItAndTheSenderLearnsIt() throws Exception {
        // U2 sends the request from u3's profile. The button reads "add friend" only once the
        // relationship has loaded, hence the wait.
        ActivityController<MainActivity> main = signInToMain(SignIn.U2);
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent().putExtra("userId", "u3")).setup().get();
        TextView add = (TextView) profile.findViewById(R.id.add_chat_btn);
        Await.until(() -> add.getText().toString().equals("加为好友"));
        add.performClick();
        Await.until(() -> "请求已发送，等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
        // Signing out lets U3 sign in on the same app and SDK.
        signOut(main);

        main = signInToMain(SignIn.U3);
        ListView list = invites(main.get());
        assertEquals("李小红请求加你为好友", text(list, 0, R.id.message).getText().toString());
        TextView agree = text(list, 0, R.id.user_state);
        assertEquals("同意", agree.getText().toString());
        // After agreeing, a fresh row is built from the adapter, because the laid-out child was
        // not laid out again and would still show the old state.
        agree.performClick();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已同意", ((TextView) row.findViewById(R.id.user_state)).getText().toString());
        // u3's contacts now hold only u2, and the friends screen lists two names.
        assertEquals(Collections.singletonList("u2"), contacts());
        assertEquals(Arrays.asList("张小明", "李小红"), myFriends("u3"));
        signOut(main);

        main = signInToMain(SignIn.U2);
        list = invites(main.get());
        // The sender now finds an acceptance notice among its invitations, and u3 among its
        // contacts.
        assertEquals("已同意你的好友请求", text(list, 0, R.id.message).getText().toString());
        assertEquals(Collections.singletonList("u3"), contacts());
        assertEquals(Arrays.asList("张小明", "王大伟"), myFriends("u2"));
        profile = Robolectric.buildActivity(PersonInfoActivity.class, new Intent().putExtra("userId", "u3")).setup().get();
        TextView chat = (TextView) profile.findViewById(R.id.add_chat_btn);
        // Once they are friends, the profile button reads "chat" and opens `ChatActivity` for u3.
        Await.until(() -> chat.getText().toString().equals("聊天"));
        chat.performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u3", opened.getStringExtra("userId"));
    }

    /** The names on the user's 我的好友 screen, as its menu entry opens it, once two are listed. */
    private static List<String> myFriends(String me) throws Exception {
        Intent intent = new Intent().putExtra("type", 0).putExtra("userId", me).putExtra("userName", "我");
        MyFriendsActivity screen = Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get();
        // The list wraps its data adapter in a `HeaderViewListAdapter`. Unwrapping it leaves only
        // data rows to count and read.
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.lv_content)).getAdapter()).getWrappedAdapter();
        // Waits until the server's answer fills the two rows. The names are then returned in
        // adapter order.
        Await.until(() -> rows.getCount() == 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((MyFriendInfo) rows.getItem(i)).userName);
        }
        return names;
    }

    @Test
    public void groupMadeOnTheServerWithTwoFriendsCarriesMessagesToEachUnderItsName() throws Exception {
        ActivityController<MainActivity> main = signInToMain(SignIn.U1);
        Intent create = new Intent().putExtra("relationId", "s9").putExtra("relationName", "测试学校").putExtra("groupType", 0);
        final CreateGroupActivity creator = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();
        ((EditText) creator.findViewById(R.id.edt_group)).setText("一二三四五六七八九十一二三四五六");
        creator.findViewById(R.id.headbar_right_btn).performClick();
        assertEquals("群名称不能超过15个字", ShadowToast.getTextOfLatestToast());
        ((EditText) creator.findViewById(R.id.edt_group)).setText("留学交流群");
        creator.findViewById(R.id.headbar_right_btn).performClick();
        Await.until(creator::isFinishing);

        final GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class,
                new Intent().putExtra("relationId", "s9").putExtra("relationName", "测试学校")).setup().get();
        final ListView groupList = (ListView) groups.findViewById(R.id.lv_content);
        final ListAdapter rows = ((HeaderViewListAdapter) groupList.getAdapter()).getWrappedAdapter();
        // The new group is read from the server's list once it appears.
        Await.until(() -> rows.getCount() > 0);
        Group group = (Group) rows.getItem(0);
        assertEquals("留学交流群", group.groupName);

        Intent pick = new Intent().putExtra("groupId", group.groupNo).putExtra("selectedList", new ArrayList<>());
        final SelectFriendsActivity picker = Robolectric.buildActivity(SelectFriendsActivity.class, pick).setup().get();
        final ListView friends = (ListView) picker.findViewById(R.id.lv_content);
        Await.until(() -> ((HeaderViewListAdapter) friends.getAdapter()).getWrappedAdapter().getCount() == 2);
        // Positions 1 and 2 are the two friends: with two data rows, position 0 is taken by a
        // header.
        friends.performItemClick(null, 1, 1);
        friends.performItemClick(null, 2, 2);
        picker.findViewById(R.id.headbar_right_btn).performClick();
        Await.until(picker::isFinishing);

        ActivityController<GroupDetailsActivity> shown = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("groupId", group.groupNo)).setup();
        final GroupDetailsActivity details = shown.get();
        final TextView count = (TextView) details.findViewById(R.id.tv_group_count);
        // "3/200" counts the owner and the two invited friends.
        Await.until(() -> count.getText().toString().equals("3/200"));
        TextView name = (TextView) details.findViewById(R.id.tv_group_name);
        assertEquals("留学交流群", name.getText().toString());
        details.findViewById(R.id.btn_exitdel_grp).performClick();
        // As owner, the exit button asks for the dissolve sheet, whose hint says members can no
        // longer chat in the group.
        sheet(shadowOf(details).getNextStartedActivityForResult().intent, "解散后群成员将无法再在本群聊天");
        details.findViewById(R.id.rl_change_group_name).performClick();
        // The rename result is fed back by hand. After the success toast, pausing and resuming
        // makes the details screen show the new name.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("data", "菲利普斯2027申请群"));
        Await.until(() -> "修改群名称成功".equals(ShadowToast.getTextOfLatestToast()));
        shown.pause().resume();
        Await.until(() -> "菲利普斯2027申请群".equals(name.getText().toString()));

        // Position 1 is the first group row behind the header. Clicking it opens the group chat.
        groupList.performItemClick(null, 1, 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        signOut(main);

        main = signInToMain(SignIn.U2);
        ListView list = conversations(main.get());
        // For U2 the conversation carries the renamed group's name, and the chat opened from it
        // has the same title.
        assertEquals("菲利普斯2027申请群", text(list, 0, R.id.name).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertEquals("菲利普斯2027申请群", ((TextView) chat.findViewById(R.id.headbar_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到");
        chat.findViewById(R.id.btn_send).performClick();
        list = (ListView) chat.findViewById(R.id.list);
        list.layout(0, 0, 480, 800);
        assertEquals("大家好", text(list, 0, R.id.tv_chatcontent).getText().toString());
        // The received message's row is laid out left to right and the user's own reply right to
        // left. That is how the two sides are told apart.
        assertEquals(View.LAYOUT_DIRECTION_LTR, list.getChildAt(0).findViewById(R.id.ll_row).getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, list.getChildAt(1).findViewById(R.id.ll_row).getLayoutDirection());
        signOut(main);

        main = signInToMain(SignIn.U3);
        list = conversations(main.get());
        assertEquals("菲利普斯2027申请群", text(list, 0, R.id.name).getText().toString());
        // U3 sees the group with U2's reply as its last message.
        assertEquals("收到", text(list, 0, R.id.message).getText().toString());
    }

    @Test
    public void memberJoinsAGroupFromItsListAndQuitsItFromItsDetails() throws Exception {
        SignIn.as(SignIn.U3);
        Intent listed = new Intent().putExtra("relationId", "t2").putExtra("relationName", "托福备考");
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, listed).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.lv_content);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Await.until(() -> rows.getCount() == 1);
        // The join button is taken from a row built by the adapter. Joining opens the group chat
        // once the server answers.
        rows.getView(0, null, list).findViewById(R.id.btn_join).performClick();
        Await.until(() -> shadowOf(groups).peekNextStartedActivity() != null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.headbar_right_btn).performClick();
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView count = (TextView) details.findViewById(R.id.tv_group_count);
        // "2/200" counts the existing member and U3.
        Await.until(() -> count.getText().toString().equals("2/200"));

        details.findViewById(R.id.btn_exit_grp).performClick();
        Intent asked = shadowOf(details).getNextStartedActivityForResult().intent;
        ExitGroupDialog sheet = sheet(asked, "确定退出该群？");
        sheet.findViewById(R.id.btn_exit).performClick();
        // The sheet's own result code is passed back to the details screen, which then finishes.
        // Reloading the list shows one member.
        shadowOf(details).receiveResult(asked, shadowOf(sheet).getResultCode(), new Intent());
        Await.until(details::isFinishing);
        GroupListActivity again = Robolectric.buildActivity(GroupListActivity.class, listed).setup().get();
        ListAdapter rowsAgain = ((HeaderViewListAdapter) ((ListView) again.findViewById(R.id.lv_content)).getAdapter()).getWrappedAdapter();
        Await.until(() -> rowsAgain.getCount() == 1);
        assertEquals(1, ((Group) rowsAgain.getItem(0)).userCount);
    }

    @Test
    public void messageMenuCopiesAndDeletesAndTheOwnerBlacklistsAMemberAndBlocksTheGroup() throws Exception {
        SignIn.as(SignIn.U1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("groupId", "g1").putExtra("chatType", 2).putExtra("userName", "菲利普斯学院申请群")).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("第一条");
        chat.findViewById(R.id.btn_send).performClick();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("第二条");
        chat.findViewById(R.id.btn_send).performClick();
        ListView list = (ListView) chat.findViewById(R.id.list);
        list.layout(0, 0, 480, 800);
        // A long press opens the message menu for a result, carrying position 0.
        text(list, 0, R.id.tv_chatcontent).performLongClick();
        Intent menu = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(0, menu.getIntExtra("position", -1));
        // The copy result puts the first message on the clipboard. The delete result removes it
        // from both the list and the stored conversation, leaving 1.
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
        // The members load from the server, so the grid is awaited until it has 3 entries before
        // the entry at index 1 is checked by its name.
        Await.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        View member = grid.getAdapter().getView(1, null, grid);
        assertEquals("李小红", ((TextView) member.findViewById(R.id.tv_name)).getText().toString());
        member.performLongClick();
        Intent confirm = shadowOf(details).getNextStartedActivityForResult().intent;
        // Confirming with `RESULT_OK` removes that member and adds u2 to the group's blocked
        // users. The grid drops to 2 entries and the count to "1/200".
        shadowOf(details).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        Await.until(() -> grid.getAdapter().getCount() == 2);
        assertTrue(EMGroupManager.getInstance().getBlockedUsers("g1").contains("u2"));
        assertEquals("1/200", ((TextView) details.findViewById(R.id.tv_group_count)).getText().toString());

        details.findViewById(R.id.rl_switch_block_groupmsg).performClick();
        Await.until(() -> EMGroupManager.getInstance().getGroup("g1").isMsgBlocked());
        // A freshly built details screen shows the block indicator, so the block is read back from
        // the SDK and not from the first screen's state.
        final GroupDetailsActivity again = Robolectric.buildActivity(GroupDetailsActivity.class, detailsIntent).setup().get();
        Await.until(() -> again.findViewById(R.id.iv_switch_block_groupmsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void conflictShowsOneReadableDialogOnTheRunningMainScreen() throws Exception {
        ActivityController<MainActivity> main = signInToMain(SignIn.U1);
        // Dialogs already shown are counted first, so exactly one new dialog can be checked.
        int shown = ShadowDialog.getShownDialogs().size();
        ((ChatSdkHelper) AppContext.getInstance()).onConflict();
        // The conflict starts a screen from the application. Being declared singleTask, it reaches
        // the running main screen as a new intent. That is replayed here and must add one dialog.
        Intent conflict = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityInfo declared = main.get().getPackageManager().getActivityInfo(conflict.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        main.newIntent(conflict);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("下线通知", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("同一账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The conflict also logs the SDK out, which happens asynchronously.
        Await.until(() -> EMChatManager.getInstance().getCurrentUser() == null);
    }

    /** The send-location screen, paused before its first fix, locates again on resume and returns the fix. */
    @Test
    public void sendLocationPausedBeforeAFixLocatesAgainOnResume() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The screen is paused before any location fix exists.
        ActivityController<GaoDeMapActivity> map = Robolectric.buildActivity(GaoDeMapActivity.class,
                new Intent(app, GaoDeMapActivity.class)).create().start().resume().pause();
        // The fix is stored only after the pause, so the one returned must come from the locate
        // that resume starts again.
        app.getSharedPreferences("amap_stub", 0).edit().putString("latitude", "40.0")
                .putString("longitude", "116.3264").putString("desc", "北京市海淀区双清路30号").commit();
        map.resume();
        ShadowLooper.idleMainLooper();
        map.get().findViewById(R.id.headbar_right_btn).performClick();
        // The header button returns `RESULT_OK` with the address and coordinates of the fix.
        assertEquals(Activity.RESULT_OK, shadowOf(map.get()).getResultCode());
        assertEquals("北京市海淀区双清路30号", shadowOf(map.get()).getResultIntent().getStringExtra("address"));
        assertEquals(40.0, shadowOf(map.get()).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void incomingVideoCallShowsThePeerAndHangsUp() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // A broadcast naming the peer and the type video makes the receiver start the call screen
        // from the application.
        new CallReceiver().onReceive(app, new Intent().putExtra("from", "u2").putExtra("type", "video"));
        Intent call = shadowOf((android.app.Application) app).getNextStartedActivity();
        ActivityController<VideoCallActivity> controller = Robolectric.buildActivity(VideoCallActivity.class, call).setup();
        VideoCallActivity screen = controller.get();
        assertEquals("u2", ((TextView) screen.findViewById(R.id.tv_nick)).getText().toString());
        // The video-call flag is set while the screen lives. Hanging up finishes the screen, and
        // destroying it clears the flag.
        assertTrue(AppContext.getInstance().isVideoCalling);
        screen.findViewById(R.id.btn_hangup_call).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(AppContext.getInstance().isVideoCalling);
    }
}
