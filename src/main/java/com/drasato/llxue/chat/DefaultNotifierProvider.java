/*
 * Supplies notification content for incoming chat messages: the icon, a ticker made of a sender
 * name, a colon and the message digest, and the intent opened on tap. Title and subtitle return
 * null. While the helper reports a call in progress, the tap intent targets the video or voice
 * call screen; otherwise it opens the chat screen with the conversation id and a numeric chat
 * type.
 */
package com.drasato.llxue.chat;

import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.exceptions.EaseMobException;
import com.drasato.llxue.R;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.chat.sdk.model.NotifierProvider;
import com.drasato.llxue.chat.activity.ChatActivity;
import com.drasato.llxue.chat.activity.VideoCallActivity;
import com.drasato.llxue.chat.activity.VoiceCallActivity;
import com.drasato.llxue.chat.domain.RobotUser;
import com.drasato.llxue.chat.utils.SdCardUtils;

import java.util.Map;

class DefaultNotifierProvider implements NotifierProvider {
    final ChatSdkHelper helper;

    DefaultNotifierProvider(ChatSdkHelper helper) {
        this.helper = helper;
    }

    @Override
    public String getMessageTitle(EMMessage message) {
        return null;
    }

    @Override
    public String getMessageSubtitle(EMMessage message, int totalUnread, int totalUnreadConversation) {
        return null;
    }

    @Override
    public int getNotificationIcon(EMMessage message) {
        return R.drawable.notice_ic_launcher;
    }

    @Override
    public String getNotificationText(EMMessage message) {
        // 设置状态栏消息提示，可以根据message的类型做相应提示
        String ticker = SdCardUtils.getMessageDigest(message, helper.appContext);
        // For text messages, bracketed tokens of two or three characters are replaced first and
        // "_big" is removed after, so "[ab]_big" becomes "[表情]".
        if (message.getType() == EMMessage.Type.TXT) {
            ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]").replace("_big", "");
        }

        String userNickname = "";
        // A missing "userName" attribute is printed and ignored; an empty name then falls back to
        // the sender id.
        try {
            userNickname = message.getStringAttribute("userName");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(userNickname)) {
            userNickname = message.getFrom();
        }

        Map<String, RobotUser> robotMap = ((ChatSdkHelper) AppContext
                .getInstance()).getRobotMap();
        // For a known robot sender, an empty name falls back to the robot's nick and then to the
        // sender id; e.g. sender "u1" with no userName and digest "hello" gives "u1: hello".
        if (robotMap != null && robotMap.containsKey(message.getFrom())) {
            String nick = userNickname;
            if (TextUtils.isEmpty(nick)) {
                nick = robotMap.get(message.getFrom()).getNick();
            }
            if (TextUtils.isEmpty(nick)) {
                nick = message.getFrom();
            }
            return nick + ": " + ticker;
        } else {
            return userNickname + ": " + ticker;
        }
    }

    @Override
    public Intent createNotificationIntent(EMMessage message) {

        // 为跳转指定 intent
        Intent intent = new Intent(helper.appContext, ChatActivity.class);

        // The name and photo extras go only on this ChatActivity intent; the call branches below
        // replace the intent and drop them.
        try {
            intent.putExtra("userName", message.getStringAttribute("userName"));
            intent.putExtra("userPhoto", message.getStringAttribute("userPhoto"));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        // Video is checked before voice; when either call flag is set, no conversation extras are
        // added.
        if (helper.isVideoCalling) {
            intent = new Intent(helper.appContext, VideoCallActivity.class);
        } else if (helper.isVoiceCalling) {
            intent = new Intent(helper.appContext, VoiceCallActivity.class);
        } else {
            ChatType chatType = message.getChatType();
            // chatType 1 is a one-to-one chat keyed by sender; 2 is a group chat and 3 is any
            // other type, both keyed by the recipient id from getTo.
            if (chatType == ChatType.Chat) { // 单聊信息
                intent.putExtra("userId", message.getFrom());
                intent.putExtra("chatType", 1);
            } else { // 群聊信息
                // message.getTo()为群聊id
                intent.putExtra("groupId", message.getTo());
                if (chatType == ChatType.GroupChat) {
                    intent.putExtra("chatType", 2);
                } else {
                    intent.putExtra("chatType", 3);
                }
            }
        }
        return intent;
    }
}
