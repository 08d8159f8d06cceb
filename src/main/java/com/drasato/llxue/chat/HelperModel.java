package com.drasato.llxue.chat;

import android.content.Context;

import com.drasato.llxue.chat.db.ContactSaver;
import com.drasato.llxue.chat.domain.RobotUser;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.chat.sdk.model.SdkModel;

import java.util.Map;

/**
 * The chat helper's model: the saved chat user plus the contacts and robots saved by ContactSaver.
 */
class HelperModel extends SdkModel {
    HelperModel(Context context) {
        super(context);
    }

    /** No screen offers this setting: a chat-room owner may always leave. */
    boolean isChatroomOwnerLeaveAllowed() {
        return true;
    }

    Map<String, User> getContactList() {
        return new ContactSaver(context).getContactList();
    }

    Map<String, RobotUser> getRobotList() {
        return new ContactSaver(context).getRobotList();
    }
}
