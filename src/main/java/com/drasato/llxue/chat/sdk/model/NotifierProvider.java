package com.drasato.llxue.chat.sdk.model;

import android.content.Intent;

import com.easemob.chat.EMMessage;

/**
 * What a new-message notification shows and opens. A null title or subtitle means the notifier's default.
 */
public interface NotifierProvider {
    String getMessageTitle(EMMessage message);

    String getMessageSubtitle(EMMessage message, int totalUnread, int totalUnreadConversation);

    int getNotificationIcon(EMMessage message);

    String getNotificationText(EMMessage message);

    Intent createNotificationIntent(EMMessage message);
}
