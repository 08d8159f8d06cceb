/*
 * Orders conversations newest first by their last message time. A conversation without a last
 * message counts as time 0 and sorts to the end.
 */
package com.drasato.llxue.chat.activity;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * Orders conversations by their last message, newest first.
 */
class ConversationTimeComparator implements Comparator<EMConversation> {
    @Override
    public int compare(EMConversation a, EMConversation b) {
        long timeA = a.getLastMessage() == null ? 0 : a.getLastMessage().getMsgTime();
        long timeB = b.getLastMessage() == null ? 0 : b.getLastMessage().getMsgTime();
        // Compares explicitly instead of subtracting, because casting the long difference to int
        // could overflow and flip the sign.
        return timeA == timeB ? 0 : (timeA > timeB ? -1 : 1);
    }
}
