// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: the messages exchanged with
// one user, group or chat room, oldest first, and how many of them are unread.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    String userName;
    EMConversationType type;
    int unreadMsgCount;
    List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName, EMConversationType type) {
        this.userName = userName;
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    public EMMessage getLastMessage() {
        synchronized (ChatStore.store) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public List<EMMessage> getAllMessages() {
        synchronized (ChatStore.store) {
            return new ArrayList<EMMessage>(messages);
        }
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public int getMsgCount() {
        return messages.size();
    }

    public boolean removeMessage(String msgId) {
        synchronized (ChatStore.store) {
            for (EMMessage message : messages) {
                if (message.msgId.equals(msgId)) {
                    messages.remove(message);
                    ChatStore.store.save();
                    return true;
                }
            }
            return false;
        }
    }

    /** Marks every message read (the chat screen calls this when it shows the conversation). */
    public void resetUnreadMsgCount() {
        synchronized (ChatStore.store) {
            unreadMsgCount = 0;
            ChatStore.store.save();
        }
    }
}
