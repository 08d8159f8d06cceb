/*
 * Extends the AppContext base with the app's chat behaviour. It supplies the model, notifier and
 * event handler through factory overrides, registers a call receiver and the ChatEventListener,
 * and sends account conflict or removal to MainActivity with a flag extra. It keeps a list of
 * activities that the event listener reads to decide whether any screen is showing. It also caches
 * the contact and robot maps from the model once a current user name is set. registerCallReceiver
 * must run before event listening starts.
 */
package com.drasato.llxue.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.chat.sdk.model.NotifierProvider;
import com.drasato.llxue.chat.sdk.model.SdkEventHandler;
import com.drasato.llxue.chat.sdk.model.SdkModel;
import com.drasato.llxue.chat.domain.RobotUser;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.chat.receiver.CallReceiver;
import com.drasato.llxue.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatSdkHelper extends AppContext {

    private CallReceiver callReceiver;

    /**
     * EventListener
     */
    protected EMEventListener eventListener = null;

    private Map<String, User> contactMap;
    private Map<String, RobotUser> robotMap;

    /**
     * Newest activity first; it is package-private so that ChatEventListener can check whether it
     * is empty.
     */
    List<Activity> activities = new ArrayList<>();

    @Override
    protected void setupChatOptions() {
        // Base options are applied first, then the model's setting for letting a chatroom owner
        // leave is applied on top.
        super.setupChatOptions();

        // 是否允许聊天室的owner离开
        EMChatManager.getInstance().getChatOptions().allowChatroomOwnerLeave(getHelperModel().isChatroomOwnerLeaveAllowed());
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped, so an activity added twice appears once and a single
        // removeActivity call removes it.
        if (!activities.contains(activity)) {
            activities.add(0, activity);//把当前Activity添加到集合中
        }
    }

    public void setRobotMap(Map<String, RobotUser> robotList) {
        robotMap = robotList;
    }

    public boolean isChoiceMessage(EMMessage message) {
        try {
            // Any failure, including a message with no "msgtype" JSON attribute, counts as not a
            // choice message.
            JSONObject jo = message.getJSONObjectAttribute("msgtype");
            return jo.has("choice");
        } catch (Exception e) {
            return false;
        }
    }

    public String getChoiceTitle(EMMessage message) {
        // Returns "" when the attribute is missing, has no "choice" object, or that object has no
        // string "title".
        String title = "";
        try {
            JSONObject jo = message.getJSONObjectAttribute("msgtype");
            if (jo.has("choice")) {
                title = jo.getJSONObject("choice").getString("title");
            }
        } catch (Exception e) {
        }
        return title;
    }

    @Override
    protected void registerCallReceiver() {
        super.registerCallReceiver();

        IntentFilter callFilter = new IntentFilter(
                EMChatManager.getInstance().getIncomingCallBroadcastAction());
        // The receiver object is created once and reused on later calls.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }

        // 注册通话广播接收者
        appContext.registerReceiver(callReceiver, callFilter);
        // 注册消息事件监听
        registerEventListeners();
    }

    public void removeActivity(Activity currentContext) {
        activities.remove(currentContext);
    }

    public void setContactMap(Map<String, User> userList) {
        contactMap = userList;
    }

    protected void registerEventListeners() {
        // Each call replaces the stored listener; it and a new ChatRoomListener both get this
        // helper.
        eventListener = new ChatEventListener(this);
        EMChatManager.getInstance().registerEventListener(eventListener);
        EMChatManager.getInstance().addChatRoomChangeListener(
                new ChatRoomListener(this));
    }

    @Override
    protected NotifierProvider createMessageNotifier() {
        return new DefaultNotifierProvider(this);
    }

    @Override
    protected void onConflict() {
        // onConflict and onAccountRemoved both reopen MainActivity with a boolean extra; NEW_TASK
        // allows the start from a non-Activity Context.
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        appContext.startActivity(intent);
    }

    @Override
    protected void onAccountRemoved() {
        // 被删除
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_removed", true);
        appContext.startActivity(intent);
    }

    @Override
    protected SdkModel createContactProvider() {
        return new HelperModel(appContext);
    }

    @Override
    public SdkEventHandler createEventHandler() {
        return new DefaultEventHandler(this);
    }

    public HelperModel getHelperModel() {
        // Assumes sdkModel holds a HelperModel, the type that createContactProvider returns.
        return (HelperModel) sdkModel;
    }

    public Map<String, User> getContactMap() {
        // Loads from the model only when a current user name is set and nothing is cached yet;
        // with no user and no cache it returns null.
        if (getCurrentUserName() != null && (contactMap == null)) {
            contactMap = getHelperModel().getContactList();
        }

        return contactMap;
    }

    public Map<String, RobotUser> getRobotMap() {
        // Same lazy rule as getContactMap: it loads only with a current user and an empty cache.
        if (getCurrentUserName() != null && (robotMap == null)) {
            robotMap = getHelperModel().getRobotList();
        }

        return robotMap;
    }

    void endCall() {
        try {
            // Failures are printed and swallowed so that logout can still go ahead.
            EMChatManager.getInstance().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout(final EMCallBack callback) {
        endCall();
        // The call is ended before the base logout runs, and the caller's callback is wrapped in
        // LogoutCallback.
        super.logout(new LogoutCallback(this, callback));
    }

    @Override
    public SdkModel getChatModel() {
        HelperModel plus = getHelperModel();
        return plus;
    }
}
