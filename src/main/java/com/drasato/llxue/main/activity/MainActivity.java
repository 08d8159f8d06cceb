/*
 * Hosts the app's main screen. A TabBar calls onTabSelected, which calls navigateTo to add, show
 * or hide fragments inside content_container; four named pages are kept and reused, and other
 * back-stack entries above them are popped. onCreate sets the shared static fm and self, opens the
 * home tab, starts LLXueService and checks for updates. It also logs in again when the saved
 * session is over five days old, and the reply is handled under task 9. Inner listeners react to
 * chat-server connection and contact changes, while account conflict or removal ends in
 * showAccountDialog or a logout.
 */
package com.drasato.llxue.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.a.a.d.f;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.chat.ChatSdkHelper;
import com.drasato.llxue.chat.activity.ChatActivity;
import com.drasato.llxue.chat.activity.ConversationListFragment;
import com.drasato.llxue.chat.db.ContactSaver;
import com.drasato.llxue.chat.db.InviteMessageDao;
import com.drasato.llxue.chat.domain.InviteMessage;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.keyboard.core.KeyboardManager;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.update.UpdateManager;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.dialog.DialogUtils;
import com.drasato.llxue.dialog.item.ItemSelectListener;
import com.drasato.llxue.event.BackEvent;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.home.fragment.HomeFragment;
import com.drasato.llxue.main.plus.MoreWindow;
import com.drasato.llxue.main.service.LLXueService;
import com.drasato.llxue.main.view.TabBar;
import com.drasato.llxue.my.fragment.MyFragment;
import com.drasato.llxue.other.LogoutHandler;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.studycircle.fragment.StudyCircleFragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import de.greenrobot.event.EventBus;

/**
 * 程序首页的Activity
 */
public class MainActivity extends BaseActivity implements EMEventListener, TabBar.TabSelectedListener {

    /**
     * Set only in the normal onCreate branch, so it stays null when onCreate takes a logout
     * branch; nothing in this class clears it again.
     */
    public static MainActivity self;
    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Assigned in onCreate before selectTab. navigateTo and clearBackStackAndThenNavigateTo call
     * it directly, so calling them before that assignment throws a NullPointerException.
     */
    private static FragmentManager fm;
    private MoreWindow mMoreWindow;
    /**
     * Set by a first back press and reset to false 2 seconds later; a second press while it is
     * true finishes the activity.
     */
    boolean doWantToQuite;

    /**
     * Simple names of the fragments that navigateTo keeps in the fragment manager and finds again
     * by tag; back-stack entries with any other name are popped when one of these is shown.
     * Matching is by getSimpleName only.
     */
    public static String[] cachedFragmentName = {
            StudyCircleFragment.class.getSimpleName(),
            ConversationListFragment.class.getSimpleName(),
            MyFragment.class.getSimpleName(),
            HomeFragment.class.getSimpleName()
    };
    // 账号在别处登录
    public boolean isConflict = false;
    // 账号被移除
    private boolean isCurrentAccountRemoved = false;
    /**
     * Kept in a field so the OK listener built inside showAccountDialog can dismiss the dialog it
     * belongs to.
     */
    Dialog OKDialog;
    /**
     * Anchor view handed to the more window when tab 4 is chosen.
     */
    private FrameLayout rootView;
    /**
     * Kept so onDestroy can remove from the chat manager the same instance that init added.
     */
    private MyConnectionListener connectionListener = null;

    /**
     * These two flags stop the same account dialog from opening twice when onCreate and
     * onNewIntent both see the extra; they are set inside showAccountDialog and never reset in
     * this class.
     */
    private boolean isAccountRemovedDialogShow;
    private boolean isConflictDialogShow;

    /**
     * 登录超过5天后重新登录以刷新会话
     */
    private void RequestRelogion() {

        // Without a saved login user no request is sent.
        LoginUserDto dto = SessionHelper.getLoginUser(this);

        if (dto == null) {
            return;
        }
        long startTime = dto.respObject.startTime;
        long currentTime = System.currentTimeMillis();
        // Five days is 432,000,000 ms. Example: a session started six days ago gives 432,000,000 -
        // 518,400,000 = -86,400,000, which is negative, so request() runs; a four-day-old session
        // gives a positive interval and nothing happens.
        long interval = startTime + (5L * 24 * 60 * 60 * 1000) - currentTime;
        boolean reLogion = interval < 0;
        if (reLogion)
            request();

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2 seconds exit. The first press shows the toast and arms the flag,
        // and the delayed runnable disarms it; a second press clears the image cache and finishes,
        // which also plays the fade from the finish override.
        if (doWantToQuite) {
            ImageLoader.getInstance().clearCache();
            System.gc();
            finish();
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.mainactivity_press_again_to_quite),
                    Toast.LENGTH_LONG).show();
            LLXApplication.getMainHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doWantToQuite = false;
                }
            }, 2000);
            doWantToQuite = true;
        }

    }

    /**
     * 从服务器获取好友列表
     */
    static void asyncFetchContactsFromServer() {
        // Static so the connection listener can call it; the callback takes its context from
        // AppContext rather than from an activity.
        AppContext.getInstance().fetchContactsFromServer(new EMValueCallBack<List<String>>() {

            @Override
            public void onSuccess(List<String> usernames) {
                Context context = AppContext.getInstance().getAppContext();
                EMLog.d("roster", "contacts size: " + usernames.size());
                // Each username becomes a User with a header from setUserHearder; a repeated
                // username overwrites its earlier map entry.
                Map<String, User> userlist = new HashMap<String, User>();
                for (String username : usernames) {
                    User user = new User();
                    user.setUsername(username);
                    setUserHearder(username, user);
                    userlist.put(username, user);
                }
                // 添加user"申请与通知"
                User newFriends = new User();
                // Pseudo contact under the fixed key item_new_friends; getUnreadAddressCountTotal
                // and saveInviteMsg look it up by this key.
                newFriends.setUsername("item_new_friends");
                String strChat = context.getString(R.string.Application_and_notify);
                newFriends.setNick(strChat);

                userlist.put("item_new_friends", newFriends);

                // 存入内存
                LLXApplication.getInstance().setContacts(userlist);
                // 存入db
                ContactSaver dao = new ContactSaver(context);
                List<User> users = new ArrayList<User>(userlist.values());
                dao.saveContactList(users);

                // Contacts and groups sync separately. Whichever callback succeeds second sees the
                // other flag already set and calls notifyForReceivingEvents, so that call waits
                // until both have succeeded.
                AppContext.getInstance().setContactsSynced(true);

                if (AppContext.getInstance().isGroupsSynced()) {
                    AppContext.getInstance().notifyForReceivingEvents();
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // Leaving the flag false makes the next onConnected fetch the contacts again.
                AppContext.getInstance().setContactsSynced(false);
            }
        });
    }

    /**
     * 从服务器获取群聊列表
     */
    static void asyncFetchGroupsFromServer() {
        AppContext.getInstance().fetchGroupsFromServer(new EMCallBack() {

            @Override
            public void onSuccess() {
                // Mirrors the contact callback: the group flag is set first, then notification
                // waits on contacts being synced too.
                AppContext.getInstance().setGroupsSynced(true);
                if (AppContext.getInstance().isContactsSynced()) {
                    AppContext.getInstance().notifyForReceivingEvents();
                }
            }

            @Override
            public void onError(int code, String message) {
                AppContext.getInstance().setGroupsSynced(false);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });
    }

    /**
     * 从服务器获取黑名单
     */
    static void asyncFetchBlackListFromServer() {
        AppContext.getInstance().fetchBlackListFromServer(new EMValueCallBack<List<String>>() {

            @Override
            public void onSuccess(List<String> value) {
                // The blacklist flag takes no part in the contacts-and-groups gate for
                // notifyForReceivingEvents.
                EMContactManager.getInstance().saveBlackList(value);
                AppContext.getInstance().setBlackListSynced(true);
            }

            @Override
            public void onError(int error, String errorMsg) {
                AppContext.getInstance().setBlackListSynced(false);
            }
        });
    }

    /**
     * Walks back-stack entries 0 to backStackEntryCount-1 by name, looks up each fragment by that
     * tag and hides it in ft if it is visible. Entries without a name, and tags with no fragment,
     * are skipped; every fragment found must be a BaseFragment or the cast throws.
     */
    private void hideFragments(FragmentManager fragmentManager,
                               FragmentTransaction ft, int backStackEntryCount) {
        for (int i = 0; i < backStackEntryCount; i++) {
            String tag = fragmentManager.getBackStackEntryAt(i).getName();
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            BaseFragment f = (BaseFragment) fragmentManager
                    .findFragmentByTag(tag);
            if (f != null && !f.isHidden()) {
                ft.hide(f);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//做了恢复Fragment界面的操作

        hlog.debug(TAG, "onCreate");

        EventBus.getDefault().register(this);

        KeyboardManager.init(getApplicationContext());

        // When the saved state carries an account-removed or conflict flag, the activity only logs
        // out and never sets a content view, fm or self. Removal passes true as the first
        // LogoutHandler argument and conflict passes false.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("account_removed", false)) {
            new LogoutHandler(true, true).logout(LLXApplication
                    .getInstance());
        } else if (savedInstanceState != null
                && savedInstanceState.getBoolean("isConflict", false)) {
            new LogoutHandler(false, true).logout(LLXApplication
                    .getInstance());
        } else {

            // The layout and fm must both be in place before selectTab, because navigateTo adds
            // fragments into R.id.content_container through fm.
            setContentView(R.layout.main_activity);

            rootView = (FrameLayout) findViewById(R.id.content_container);

            self = this;
            fm = getSupportFragmentManager();
            // Position 0 falls to the default case of onTabSelected, which opens HomeFragment.
            selectTab(0);
            // 自动检查更新
            UpdateManager.getUpdateManager().checkAppUpdate(this, false);
            // 会话过期时重新登录
            RequestRelogion();
            startService(new Intent(this, LLXueService.class));

            // When both extras are set, the conflict dialog wins.
            if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
                showAccountDialog(0);
            } else if (getIntent().getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {
                showAccountDialog(1);
            }

            // The DAOs are created before init because the contact listener it registers reads
            // activity.userDao and activity.inviteMessgeDao in its callbacks.
            inviteMessgeDao = new InviteMessageDao(this);
            userDao = new ContactSaver(this);
            // 注册一个监听连接状态的listener
            init();

        }
    }

    /**
     * Behaves like a tab press; see onTabSelected for the position mapping.
     */
    public void selectTab(int position) {
        onTabSelected(position);
    }

    private void init() {
        EMContactManager.getInstance().setContactListener(new MyContactListener(this));
        connectionListener = new MyConnectionListener(this);
        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same checks as in onCreate, for intents delivered to an instance that is already
        // running.
        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showAccountDialog(0);
        } else if (intent.getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {
            showAccountDialog(1);
        }
    }

    // 显示帐号在别处登录dialog
    private AlertDialog.Builder conflictBuilder;
    private AlertDialog.Builder accountRemovedBuilder;

    /**
     * accountType 0 is a login conflict and 1 an account removal; any other value gives an empty
     * title and message. For 0 the LogoutHandler runs at once, before the dialog, while for 1 the
     * logout steps wait for the OK press. The "shown" flag is set first, but isConflict or
     * isCurrentAccountRemoved is set only after createOkDialog returns; a thrown exception is
     * swallowed and leaves them false.
     */
    final void showAccountDialog(final int accountType) {
        String dialogTitle = "";
        String dialogMsg = "";
        switch (accountType) {
            case 0:
                isConflictDialogShow = true;
                /**
                 * 退出应用
                 */
                new LogoutHandler(true, false).logout(LLXApplication.getInstance());
                dialogTitle = getResources().getString(R.string.Logoff_notification);
                dialogMsg = getResources().getString(R.string.connect_conflict);
                break;
            case 1:
                isAccountRemovedDialogShow = true;
                dialogTitle = getResources().getString(R.string.Remove_the_notification);
                dialogMsg = getResources().getString(R.string.em_user_remove);
                break;
            default:
                break;
        }

        // No dialog is built for a finishing activity, yet the shown flag set above stays true.
        if (!isFinishing()) {
            try {
                OKDialog =
                        DialogUtils.createOkDialog(this, dialogTitle, dialogMsg, "确定", new ItemSelectListener() {
                            @Override
                            public void onItemSelect(int index) {
                                // Both types end the same way: start the other activity with code
                                // 1, clear the cached login, drop LLXApplication.loginUser and
                                // finish this activity.
                                if (accountType == 0) {
                                    OKDialog.dismiss();
                                    /**
                                     * 退出应用
                                     */
                                    ActivityLauncher.startOther(MainActivity.this, 1);
                                    SessionHelper.clearLoginCache(MainActivity.this);
                                    LLXApplication.loginUser = null;
                                    finish();
                                } else if (accountType == 1) {
                                    OKDialog.dismiss();
                                    /**
                                     * 退出应用
                                     */
                                    ActivityLauncher.startOther(MainActivity.this, 1);
                                    SessionHelper.clearLoginCache(MainActivity.this);
                                    LLXApplication.loginUser = null;
                                    finish();
                                }
                            }
                        });
                // These flags make onResume skip the unread updates, and they are written to saved
                // state, where onCreate turns them into a logout.
                switch (accountType) {
                    case 0:
                        isConflict = true;
                        break;
                    case 1:
                        isCurrentAccountRemoved = true;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    InviteMessageDao inviteMessgeDao;
    ContactSaver userDao;

    /**
     * Unread count stored on the item_new_friends pseudo contact, or 0 when that entry is absent.
     */
    public int getUnreadAddressCountTotal() {
        int unreadAddressCountTotal = 0;
        if (LLXApplication.getInstance().getContacts().get("item_new_friends") != null)
            unreadAddressCountTotal = LLXApplication.getInstance().getContacts().get("item_new_friends").getUnreadMsgCount();
        return unreadAddressCountTotal;
    }

    /**
     * Total unread messages minus those in chat-room conversations. For example, 10 unread overall
     * with chat rooms holding 3 and 2 gives 10 - 5 = 5.
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    /**
     * 保存邀请等msg
     *
     * @param msg
     */
    private void saveInviteMsg(InviteMessage msg) {
        // Expects item_new_friends in the contact map, otherwise user is null and the next line
        // throws. The count only moves from 0 to 1; a nonzero count is left as it is.
        inviteMessgeDao.saveMessage(msg);
        User user = LLXApplication.getInstance().getContacts().get("item_new_friends");
        if (user.getUnreadMsgCount() == 0)
            user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
    }

    public void updateUnreadAddressLable() {
        runOnUiThread(new Runnable() {
            public void run() {
                getUnreadAddressCountTotal();
            }
        });

    }

    public void updateUnreadLabel() {
        getUnreadMsgCountTotal();

    }

    /**
     * 保存提示新消息
     *
     * @param msg
     */
    final void notifyNewIviteMessage(InviteMessage msg) {
        // An invite with a null or empty reason that is not an agreement deletes the stored
        // messages for its sender and plays no sound. An agreement is saved even without a reason,
        // so onContactAgreed always reaches the save branch.
        if (TextUtils.isEmpty(msg.getReason()) && msg.getStatus() != InviteMessage.InviteMesageStatus.BEAGREED) {
            inviteMessgeDao.deleteMessage(msg.getFrom());
        } else {
            saveInviteMsg(msg);
            // 提示有新消息
            AppContext.getInstance().getNotifier().playNotification(null);
            updateUnreadAddressLable();
        }
    }

    /**
     * The nick is used when not empty, else the username. item_new_friends gets "", and a name
     * starting with a digit gets "#". Otherwise the first character goes through HanziToPinyin and
     * the first letter of its result is uppercased. An empty name throws at charAt(0).
     */
    static void setUserHearder(String username, User user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1))
                    .get(0).target.substring(0, 1).toUpperCase());
            // The header is lowered again for the range check, so "B" tests as 'b' and stays,
            // while a result outside a to z becomes "#".
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /**
     * 连接监听listener
     */
    public class MyConnectionListener implements EMConnectionListener {
        /**
         * The activity passed to the constructor; the callbacks reach the outer state through this
         * field.
         */
        final MainActivity activity;

        public MyConnectionListener(MainActivity activity2) {
            this.activity = activity2;
        }

        @Override
        public void onConnected() {
            // When both syncs have already succeeded, only notifyForReceivingEvents runs, on a new
            // thread. Otherwise only the missing syncs are fetched, and the blacklist is fetched
            // only in this branch and only when it is not yet synced.
            boolean groupSynced = AppContext.getInstance().isGroupsSynced();
            boolean contactsSynced = AppContext.getInstance().isContactsSynced();
            if (groupSynced && contactsSynced) {
                new Thread() {
                    @Override
                    public void run() {
                        AppContext.getInstance().notifyForReceivingEvents();
                    }
                }.start();
            } else {
                if (!groupSynced)
                    asyncFetchGroupsFromServer();

                if (!contactsSynced)
                    asyncFetchContactsFromServer();

                if (!AppContext.getInstance().isBlackListSynced())
                    asyncFetchBlackListFromServer();
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onDisconnected(final int error) {
            final String st1 = activity.getResources().getString(
                    R.string.can_not_connect_chat_server_connection);
            final String st2 = activity.getResources().getString(R.string.the_current_network);
            // Posted to the UI thread because showAccountDialog builds a dialog; error codes other
            // than these two do nothing here.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -1023: 账号被移除，-1014: 账号在别处登录
                    if (error == -1023) {
                        activity.showAccountDialog(1);
                    } else if (error == -1014) {
                        activity.showAccountDialog(0);
                    }
                }
            });
        }

    }

    /**
     * 好友变化监听listener
     */
    public class MyContactListener implements EMContactListener {
        final MainActivity activity;

        public MyContactListener(MainActivity activity2) {
            this.activity = activity2;
        }

        @Override
        public void onContactAdded(final List<String> usernameList) {
            // Runs on a new thread. A user is saved to the database only when the username is not
            // yet in the in-memory map, but every user, new or not, replaces its map entry with
            // the freshly built User.
            new Thread(new Runnable() {
                public void run() {
                    Map<String, User> localUsers = LLXApplication
                            .getInstance().getContacts();
                    Map<String, User> toAddUsers = new HashMap<String, User>();
                    for (String username : usernameList) {
                        User user = activity.setUserHead(username);
                        if (!localUsers.containsKey(username)) {
                            activity.userDao.saveContact(user);
                        }
                        toAddUsers.put(username, user);
                    }
                    localUsers.putAll(toAddUsers);
                    // 刷新ui
                    BaseFragment baseFragment = activity.getVisibleFragment();
                    if (baseFragment instanceof ConversationListFragment) {
                        ((ConversationListFragment) baseFragment)
                                .refresh();
                    }
                }
            }).start();

        }

        @Override
        public void onContactDeleted(final List<String> usernameList) {
            // 被删除
            new Thread(new Runnable() {
                public void run() {
                    Map<String, User> localUsers = LLXApplication
                            .getInstance().getContacts();
                    // Each removed user is taken out of the memory map, the contact table and the
                    // stored invite messages.
                    for (String username : usernameList) {
                        localUsers.remove(username);
                        activity.userDao.deleteContact(username);
                        activity.inviteMessgeDao.deleteMessage(username);
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // 如果正在与此用户的聊天页面
                            String st10 = activity
                                    .getResources()
                                    .getString(R.string.have_you_removed);
                            // If an open ChatActivity is talking to a removed user, a toast names
                            // that user and the chat closes.
                            if (ChatActivity.activityInstance != null
                                    && usernameList.contains(ChatActivity.activityInstance
                                    .getToChatUsername())) {

                                Toast.makeText(
                                        activity,
                                        ChatActivity.activityInstance.getToChatUsername()
                                                + st10, Toast.LENGTH_LONG)
                                        .show();
                                ChatActivity.activityInstance
                                        .finish();

                            }
                            activity.updateUnreadLabel();
                            // 刷新ui
                            BaseFragment baseFragment = activity.getVisibleFragment();
                            if (baseFragment instanceof ConversationListFragment) {
                                ((ConversationListFragment) baseFragment)
                                        .refresh();

                            }
                        }
                    });

                }
            }).start();

        }

        @Override
        public void onContactInvited(String username, String reason) {
            // Earlier non-group messages from the same user are deleted, so only the newest invite
            // stays; group invites are kept.
            List<InviteMessage> msgs = activity.inviteMessgeDao.getMessagesList();

            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getGroupId() == null
                        && inviteMessage.getFrom().equals(username)) {
                    activity.inviteMessgeDao.deleteMessage(username);
                }
            }
            // 自己封装的javabean
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            Log.d(activity.TAG, username + "请求加你为好友,reason: " + reason);
            // 设置相应status
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            activity.notifyNewIviteMessage(msg);
            // Sends the msgcount action broadcast, the same one navigateTo sends.
            updateTabMessageCount();
        }

        @Override
        public void onContactAgreed(String username) {
            // Any stored message from this user, group or not, makes the method return, so no
            // BEAGREED entry is added.
            List<InviteMessage> msgs = activity.inviteMessgeDao.getMessagesList();
            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }
            // 自己封装的javabean
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            Log.d(activity.TAG, username + "同意了你的好友请求");
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
            activity.notifyNewIviteMessage(msg);

        }

        @Override
        public void onContactRefused(String username) {
            // 参考同意，被邀请实现此功能，暂时未有
            Log.d(username, username + "拒绝了你的好友请求");
        }

        private void updateTabMessageCount() {
            Intent Msgintent = new Intent();
            Msgintent.setAction("com.drasato.llxue.main.service.chat.msgcount");
            activity.sendBroadcast(Msgintent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a conflict or removal is pending, the unread updates and activityResumed are
        // skipped, but the activity and the event listener are still registered.
        if (!isConflict && !isCurrentAccountRemoved) {
            updateUnreadLabel();
            updateUnreadAddressLable();
            EMChatManager.getInstance().activityResumed();
        }
        ((ChatSdkHelper) ChatSdkHelper.getInstance()).addActivity(this);
        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(
                this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventConversationListChanged});
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate, where a true value triggers a logout instead of rebuilding the
        // screen.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onResume, so message events reach this activity only
        // between onResume and onStop.
        EMChatManager.getInstance().unregisterEventListener(this);
        ((ChatSdkHelper) ChatSdkHelper.getInstance()).removeActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration at the start of onCreate, which runs even in the
        // logout branches.
        EventBus.getDefault().unregister(this);
        if (conflictBuilder != null) {
            conflictBuilder.create().dismiss();
            conflictBuilder = null;
        }

        // Null when onCreate took a logout branch and init never ran.
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
        stopService(new Intent(this, LLXueService.class));
    }

    private void refreshUI() {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted BaseEvent; only a BackEvent acts,
     * returning to the study circle page.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof BackEvent) {
            navigateTo(StudyCircleFragment.class, false);
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: {
                // The new message goes to the AppContext notifier before the screen refresh.
                EMMessage message = (EMMessage) event.getData();

                // 提示新消息
                AppContext.getInstance().getNotifier().onNewMessage(message);

                refreshUI();
                break;
            }

            case EventOfflineMessage: {
                refreshUI();
                break;
            }

            case EventConversationListChanged: {
                refreshUI();
                break;
            }

            default:
                break;
        }
    }

    /**
     * 网络内容监听器
     */
    @Override
    public void onResponseStart(int taskId) {
        hlog.debug(TAG, "onResponseStart" + "taskId = " + taskId);
    }

    @Override
    public void onResponseFailure(int taskId, String msg) {
        hlog.debug(TAG, "onResponseFailure" + "taskId = " + taskId + ",content = "
                + msg);

    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse object, String jsonString) {
        super.onResponseSuccess(taskId, object, jsonString);

        hlog.debug(TAG, "onResponseSuccess" + "taskId = " + taskId + ",content = "
                + jsonString);

        // Only task 9, the login request sent by request(), is handled; other task ids are just
        // logged.
        switch (taskId) {

            case 9:// 登录session
                try {
                    LoginUserDto respDto = (LoginUserDto) object;
                    if (respDto != null && respDto.respObject != null) {
                        // 保存Session
                        FileOutputStream out = null;
                        try {
                            // The raw JSON, not the parsed dto, goes to SessionHelper, and
                            // LLXApplication.loginUser is cleared afterwards. Exceptions are
                            // printed and not rethrown.
                            SessionHelper.checkSavedLogin(jsonString, this);
                            LLXApplication.loginUser = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (out != null)
                                    out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    hlog.error(TAG, e);
                }
        }
    }

    @Override
    public void onResponseLoading(int taskId, long total, long current,
                                  boolean isUploading) {
    }

    /**
     * Reads the stored phone and password from PrefsHelper and posts them to LOGIN_URL as task 9
     * with this activity as listener, so the reply arrives in onResponseSuccess; any exception is
     * only logged.
     */
    private void request() {
        try {
            HttpRequester httpRequester = new HttpRequester();
            f params = new f();

            params.b("userPhone", PrefsHelper.getInstance(this)
                    .getUserName());
            params.b("userPwd", PrefsHelper.getInstance(this)
                    .getUserPassword());

            // 9: 登录任务
            httpRequester.postRequest(ApiUrls.LOGIN_URL, params,
                    9, this, this);

        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    @Override
    public void onTabSelected(int position) {
        // 1 opens the study circle, 2 the conversation list, 3 the my page and 4 the more window
        // without navigating. 0 and any other value open the home page.
        switch (position) {
            case 1:
                navigateTo(StudyCircleFragment.class, false);
                break;
            case 2:
                navigateTo(ConversationListFragment.class, false);
                break;
            case 3:
                navigateTo(MyFragment.class, false);
                break;
            case 4:
                showMoreWindow(rootView);
                break;
            default:
                navigateTo(HomeFragment.class, false);
                break;
        }
    }

    private void updateTabMessageCount() {
        Intent Msgintent = new Intent();
        Msgintent.setAction("com.drasato.llxue.main.service.chat.msgcount");
        sendBroadcast(Msgintent);
    }

    /**
     * 导航
     */
    public void navigateTo(Class<? extends BaseFragment> fragment) {
        navigateTo(fragment, false);
    }

    /**
     * A cached page that is already in the manager is only shown; anything else gets a new
     * instance. Example: with back stack [HomeFragment, StudyCircleFragment, X], choosing
     * StudyCircleFragment queues a pop of X, hides every named fragment and shows the existing
     * StudyCircleFragment.
     */
    public void navigateTo(Class<? extends BaseFragment> fragment, Bundle args,
                           boolean forceCreateNewInstance) {
        updateTabMessageCount();
        FragmentTransaction fragTransaction = fm.beginTransaction();
        int backStackEntryCount = fm.getBackStackEntryCount();
        boolean requestedFragmentIsAlreadyAdded = false;

        /**
         * 如果是需要常驻内存的Fragment，hide掉其他的Fragment，并将其复原
         */
        if (isCachedPage(fragment.getSimpleName())) {
            // popBackStack only queues the pops, so hideFragments below still reads the entries
            // counted before.
            keepHomeFragmentAndClearOthers(backStackEntryCount);
            BaseFragment f = (BaseFragment) fm.findFragmentByTag(fragment.getSimpleName());
            if (f != null) {
                hideFragments(fm, fragTransaction, backStackEntryCount);

                fragTransaction.show(f);
                requestedFragmentIsAlreadyAdded = true;

                /**
                 * 无转场效果
                 */
                fragTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragTransaction.commitAllowingStateLoss();
            }
        }

        if (!requestedFragmentIsAlreadyAdded || !isCachedPage(fragment.getSimpleName())) {
            BaseFragment f = null;
            try {
                // Built through the no-argument constructor by reflection. If that fails, f stays
                // null and the assertion throws AssertionFailedError.
                f = fragment.newInstance();
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
            Assert.assertNotNull(f);

            if (args != null) f.setArguments(args);

            // With forceCreateNewInstance true, the non-cached pages already stacked stay beneath
            // the new one.
            if (!forceCreateNewInstance) keepHomeFragmentAndClearOthers(backStackEntryCount);

            hideFragments(fm, fragTransaction, backStackEntryCount);
            // The tag and the back-stack name are both the class simple name, which isCachedPage
            // and hideFragments use to find the fragment again.
            fragTransaction.add(R.id.content_container, f, fragment.getSimpleName());

            fragTransaction.addToBackStack(fragment.getSimpleName());
            // commitAllowingStateLoss lets navigation happen after onSaveInstanceState without an
            // IllegalStateException, though the change may then be lost on restore.
            fragTransaction.commitAllowingStateLoss();
        }
        startService(new Intent(this, LLXueService.class));
    }

    public void navigateTo(Class<? extends BaseFragment> fragment,
                           boolean forceCreateNewInstance) {
        navigateTo(fragment, null, forceCreateNewInstance);
    }

    /**
     * Returns the first non-null visible fragment in the manager's list, or null; each fragment
     * there is cast to BaseFragment.
     */
    public BaseFragment getVisibleFragment() {
        BaseFragment visibleFragment = null;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                visibleFragment = (BaseFragment) f;
                break;
            }
        }

        return visibleFragment;
    }

    private boolean isCachedPage(String fragmentName) {
        // Null or empty names count as not cached, so unnamed back-stack entries get popped by
        // keepHomeFragmentAndClearOthers.
        if (fragmentName == null || fragmentName.length() == 0) {
            return false;
        }

        for (String pageName : cachedFragmentName) {
            if (fragmentName.equals(pageName))
                return true;
        }

        return false;
    }

    private void keepHomeFragmentAndClearOthers(int backStackEntryCount) {
        /**
         * 清除点击Moudle首页后的返回栈，除去Home界面上的其他界面。
         */
        if (fm != null) {
            // Scans from the top of the stack down and queues a pop for each entry until the first
            // cached page stops the loop. E.g. with [HomeFragment, A, B] and count 3, i=2 and i=1
            // queue pops and i=0 stops.
            for (int i = backStackEntryCount - 1; i >= 0; i--) {
                String fragmentName = fm.getBackStackEntryAt(i).getName();
                if (!isCachedPage(fragmentName))
                    fm.popBackStack();
                else {
                    break;
                }
            }
        }
    }

    /**
     * 完全清除返回栈，然后导航至fragment给定的页面
     *
     * @param fragment
     */
    public void clearBackStackAndThenNavigateTo(
            Class<? extends BaseFragment> fragment) {
        // One pop per counted entry; the transaction committed with each pop holds no operations
        // of its own.
        int backStackEntryCount = fm.getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            FragmentTransaction ft = fm.beginTransaction();
            fm.popBackStack();
            ft.commitAllowingStateLoss();
        }
        navigateTo(fragment, false);
    }

    private void showMoreWindow(View view) {
        // Built and initialised once, then reused on each press of tab 4.
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(this);
            mMoreWindow.init();
        }
        mMoreWindow.showMoreWindow(view);
    }

    @Override
    public void finish() {
        // Every finish, including the exits in onBackPressed and in the account dialog, gets the
        // fade animation.
        super.finish();
        overridePendingTransition(R.anim.window_fade_in, R.anim.window_fade_out);
    }

    /**
     * 根据用户名创建User并设置header
     *
     * @param username
     * @return
     */
    User setUserHead(String username) {
        // Applies the same header rules as setUserHearder to a new User and returns it.
        User user = new User();
        user.setUsername(username);
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1))
                    .get(0).target.substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
        return user;
    }

    /**
     * 查看当前用户是否被删除
     *
     * @return
     */
    public boolean getCurrentAccountRemoved() {
        // Stays false until showAccountDialog has built the dialog for type 1.
        return isCurrentAccountRemoved;
    }

}
