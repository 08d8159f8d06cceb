// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: sign-in, conversations and
// sending through the local chat store. A message is stored in the sender's conversation and handed to the
// recipient's (or each group member's) conversation as unread; the recipient gets it when signed in.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in, account creation and sending use only the local store and this JVM's listeners, while
 * the real SDK exchanges them with the chat server over the network. sendMessage reports success
 * to its caller right away. If it copied the message into at least one recipient's account, it
 * also sends a delivery ack to the sender's own event listeners, even when no recipient is signed
 * in. The real SDK sends that ack only once the message has reached the recipient's device.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private static final int ERROR_NOT_LOGGED_IN = -1001;
    private static final int ERROR_BLOCKED = -1006;
    private static final int ERROR_USER_EXISTS = -1015;

    private final EMChatOptions options = new EMChatOptions();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final List<EMChatRoomChangeListener> chatRoomListeners = new CopyOnWriteArrayList<EMChatRoomChangeListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    synchronized void reset() {
        eventListeners.clear();
        connectionListeners.clear();
        chatRoomListeners.clear();
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public String getIncomingCallBroadcastAction() {
        return "easemob.chat.incoming.call";
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        eventListeners.put(listener, null);
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        chatRoomListeners.add(listener);
    }

    /** The store is always reachable, so a listener added while signed in hears onConnected at once. */
    public void addConnectionListener(final EMConnectionListener listener) {
        connectionListeners.add(listener);
        if (ChatStore.store.currentName() != null) {
            ChatStore.store.post(new Runnable() {
                @Override
                public void run() {
                    if (connectionListeners.contains(listener)) {
                        listener.onConnected();
                    }
                }
            });
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    void dispatch(EMNotifierEvent.Event event, Object data) {
        List<EMEventListener> listeners = new ArrayList<EMEventListener>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue() == null || entry.getValue().contains(event)) {
                    listeners.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : listeners) {
            listener.onEvent(new EMNotifierEvent(event, data));
        }
    }

    /** There is no call engine, so there is never a call to end. */
    public void endCall() {
    }

    public void activityResumed() {
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (ChatStore.store) {
            // The app's server owns the passwords (it changes and resets them), so the sign-in takes any
            // account, learning one it has not seen, and sets the password it is given.
            ChatStore.Account account = ChatStore.store.account(username);
            account.password = password;
            ChatStore.store.data.current = username;
            ChatStore.store.save();
        }
        // What waits for this account goes to the listeners the app sets for it, once it says it is ready.
        EMChat.getInstance().appInited = false;
        callback.onSuccess();
        for (final EMConnectionListener listener : connectionListeners) {
            ChatStore.store.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        }
    }

    public void logout(EMCallBack callback) {
        synchronized (ChatStore.store) {
            ChatStore.store.data.current = null;
            ChatStore.store.save();
        }
        callback.onSuccess();
    }

    public void createAccountOnServer(String username, String password) throws EaseMobException {
        synchronized (ChatStore.store) {
            if (ChatStore.store.data.accounts.containsKey(username)) {
                throw new EaseMobException(ERROR_USER_EXISTS, "user already exists");
            }
            ChatStore.store.account(username).password = password;
            ChatStore.store.save();
        }
    }

    public String getCurrentUser() {
        return ChatStore.store.currentName();
    }

    public boolean updateCurrentUserNick(String nick) {
        synchronized (ChatStore.store) {
            ChatStore.Account account = ChatStore.store.current();
            if (account == null) {
                return false;
            }
            account.nick = nick;
            ChatStore.store.save();
            return true;
        }
    }

    /** The conversations are kept in memory with the store, so they are always loaded. */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (ChatStore.store) {
            ChatStore.Account account = ChatStore.store.current();
            return account == null ? new LinkedHashMap<String, EMConversation>()
                    : new LinkedHashMap<String, EMConversation>(account.conversations);
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** The conversation with a user or group, made empty when there is none yet. */
    public EMConversation getConversation(String id) {
        synchronized (ChatStore.store) {
            ChatStore.Account account = ChatStore.store.current();
            if (account == null) {
                return new EMConversation(id, EMConversation.EMConversationType.Chat);
            }
            return ChatStore.store.conversation(account, id, ChatStore.store.groups.containsKey(id)
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
        }
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.msgId.equals(msgId)) {
                    return message;
                }
            }
        }
        return null;
    }

    public boolean clearConversation(String id) {
        synchronized (ChatStore.store) {
            ChatStore.Account account = ChatStore.store.current();
            EMConversation conversation = account == null ? null : account.conversations.get(id);
            if (conversation == null) {
                return false;
            }
            conversation.messages.clear();
            conversation.unreadMsgCount = 0;
            ChatStore.store.save();
            return true;
        }
    }

    public EMChatRoom getChatRoom(String id) {
        synchronized (ChatStore.store) {
            return ChatStore.store.data.rooms.get(id);
        }
    }

    /** Robots are set up on the chat server, which is not rebuilt here: there are none. */
    public List<EMContact> getRobotsFromServer() throws EaseMobException {
        return new ArrayList<EMContact>();
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        String me = ChatStore.store.currentName();
        boolean delivered = false;
        synchronized (ChatStore.store) {
            ChatStore.Account sender = ChatStore.store.current();
            ChatStore.Account peer = message.chatType == EMMessage.ChatType.Chat ? ChatStore.store.account(message.to) : null;
            if (sender == null) {
                message.status = EMMessage.Status.FAIL;
                callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            message.from = me;
            message.direct = EMMessage.Direct.SEND;
            EMConversation.EMConversationType type = EMConversation.EMConversationType.values()[message.chatType.ordinal()];
            if (message.type != EMMessage.Type.CMD) {
                ChatStore.store.conversation(sender, message.to, type).messages.add(message);
            }
            // A failed message stays in the conversation, marked, so that it can be sent again.
            if (peer != null && peer.blacklist.contains(me)) {
                message.status = EMMessage.Status.FAIL;
                ChatStore.store.save();
                callback.onError(ERROR_BLOCKED, "blocked by the recipient");
                return;
            }
            message.status = EMMessage.Status.SUCCESS;
            message.progress = 100;
            List<String> recipients = new ArrayList<String>();
            if (peer != null && !message.to.equals(me)) {
                recipients.add(message.to);
            } else if (message.chatType == EMMessage.ChatType.GroupChat && ChatStore.store.groups.containsKey(message.to)) {
                EMGroup group = ChatStore.store.groups.get(message.to);
                for (String member : group.members) {
                    if (!member.equals(me) && !group.msgBlockedBy.contains(member)) {
                        recipients.add(member);
                    }
                }
            }
            for (String recipient : recipients) {
                EMMessage received = ChatStore.store.copy(message);
                received.direct = EMMessage.Direct.RECEIVE;
                received.offline = true;
                ChatStore.Account account = ChatStore.store.account(recipient);
                if (message.type == EMMessage.Type.CMD) {
                    account.cmdInbox.add(received);
                } else {
                    EMConversation conversation = ChatStore.store.conversation(account,
                            type == EMConversation.EMConversationType.Chat ? me : message.to, type);
                    conversation.messages.add(received);
                    conversation.unreadMsgCount++;
                }
                delivered = true;
            }
            ChatStore.store.save();
        }
        callback.onSuccess();
        if (delivered) {
            dispatch(EMNotifierEvent.Event.EventDeliveryAck, message);
        }
    }

    /** Hands the signed-in user's waiting messages to the listeners: chat messages as one offline batch, then each cmd. */
    void deliverWaiting() {
        List<EMMessage> waiting = new ArrayList<EMMessage>();
        List<EMMessage> cmds;
        synchronized (ChatStore.store) {
            ChatStore.Account account = ChatStore.store.current();
            if (account == null) {
                return;
            }
            for (EMConversation conversation : account.conversations.values()) {
                for (EMMessage message : conversation.messages) {
                    if (message.offline) {
                        message.offline = false;
                        waiting.add(message);
                    }
                }
            }
            cmds = new ArrayList<EMMessage>(account.cmdInbox);
            account.cmdInbox.clear();
            ChatStore.store.save();
        }
        if (!waiting.isEmpty()) {
            dispatch(EMNotifierEvent.Event.EventOfflineMessage, waiting);
            dispatch(EMNotifierEvent.Event.EventConversationListChanged, null);
        }
        for (EMMessage cmd : cmds) {
            dispatch(EMNotifierEvent.Event.EventNewCMDMessage, cmd);
        }
    }
}
