/*
 * Holds the app-wide chat state on top of the chat SDK. Constructing a subclass makes it the
 * static instance, and init must run once with a context before the other methods, since it
 * creates the SdkModel and notifier they use. Subclasses supply the model, the notifier provider
 * and the handlers for a conflict or a removed account, which init wires to the SDK's connection
 * listener. Login data goes through the SdkModel, while the three sync flags live only in memory
 * and are cleared on logout.
 */
package com.drasato.llxue.chat.sdk.helper;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.drasato.llxue.chat.sdk.model.NotifierProvider;
import com.drasato.llxue.chat.sdk.model.SdkEventHandler;
import com.drasato.llxue.chat.sdk.model.SdkModel;

import java.util.List;

/**
 * Base of the app-wide chat helper: starts the chat SDK, keeps the signed-in chat user, the
 * notifier and the sync state of contacts, groups and blacklist. The one subclass instance is the
 * app-wide helper.
 */
public abstract class AppContext {
    private static AppContext instance;

    public Context appContext;
    protected SdkModel sdkModel;
    public boolean isVideoCalling;
    public boolean isVoiceCalling;

    private MessageNotifier notifier;
    private boolean contactsSynced;
    private boolean groupsSynced;
    private boolean blackListSynced;

    protected AppContext() {
        // Each construction overwrites the static instance, so getInstance returns the latest
        // subclass object, or null before any exists.
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context;
        // The SDK is initialized before any subclass hook below runs.
        EMChat.getInstance().init(context);
        sdkModel = createContactProvider();
        setupChatOptions();
        // logout resets this notifier, so logout needs init to have run first.
        notifier = new MessageNotifier(context, createMessageNotifier());
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // -1014: signed in elsewhere, -1023: account removed
                if (error == -1014) {
                    onConflict();
                } else if (error == -1023) {
                    onAccountRemoved();
                }
            }
        });
        registerCallReceiver();
    }

    /**
     * Empty hooks a subclass may override; init calls setupChatOptions right after the model is
     * created and registerCallReceiver as its last step.
     */
    protected void setupChatOptions() {
    }

    protected void registerCallReceiver() {
    }

    protected abstract NotifierProvider createMessageNotifier();

    protected abstract void onConflict();

    protected abstract void onAccountRemoved();

    protected abstract SdkModel createContactProvider();

    public abstract SdkEventHandler createEventHandler();

    public abstract SdkModel getChatModel();

    public Context getAppContext() {
        return appContext;
    }

    public MessageNotifier getNotifier() {
        return notifier;
    }

    /**
     * Delegates to the SdkModel, so it needs init to have run; getCurrentUserName returns the same
     * value as getUserId.
     */
    public void setUserId(String userId) {
        sdkModel.saveUserId(userId);
    }

    public String getUserId() {
        return sdkModel.getUserId();
    }

    public String getCurrentUserName() {
        return getUserId();
    }

    public void setPassword(String password) {
        sdkModel.savePassword(password);
    }

    public String getPassword() {
        return sdkModel.getPassword();
    }

    /**
     * Clears the saved password, all three sync flags and the notifier before asking the SDK to
     * sign out, so the local state is reset whatever the callback later reports.
     */
    public void logout(EMCallBack callback) {
        setPassword(null);
        setContactsSynced(false);
        setGroupsSynced(false);
        setBlackListSynced(false);
        notifier.reset();
        EMChatManager.getInstance().logout(callback);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        logout(callback);
    }

    /**
     * Runs the SDK request on the calling thread and reports through the callback before
     * returning: onSuccess with the user names, or onError with the SDK's error code and message.
     */
    public void fetchContactsFromServer(EMValueCallBack<List<String>> callback) {
        try {
            callback.onSuccess(EMContactManager.getInstance().getContactUserNames());
        } catch (EaseMobException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Same pattern, but the fetched groups are not passed on and onSuccess carries no value.
     */
    public void fetchGroupsFromServer(EMCallBack callback) {
        try {
            EMGroupManager.getInstance().getGroupsFromServer();
            callback.onSuccess();
        } catch (EaseMobException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
        }
    }

    public void fetchBlackListFromServer(EMValueCallBack<List<String>> callback) {
        try {
            callback.onSuccess(EMContactManager.getInstance().getBlackListUsernamesFromServer());
        } catch (EaseMobException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
        }
    }

    /** Contacts and groups are in place: the SDK may hand out the messages that waited. */
    public void notifyForReceivingEvents() {
        EMChat.getInstance().setAppInited();
    }

    /**
     * The sync flags start false on each new instance and are set back to false by logout.
     */
    public boolean isContactsSynced() {
        return contactsSynced;
    }

    public void setContactsSynced(boolean synced) {
        contactsSynced = synced;
    }

    public boolean isGroupsSynced() {
        return groupsSynced;
    }

    public void setGroupsSynced(boolean synced) {
        groupsSynced = synced;
    }

    public boolean isBlackListSynced() {
        return blackListSynced;
    }

    public void setBlackListSynced(boolean synced) {
        blackListSynced = synced;
    }
}
