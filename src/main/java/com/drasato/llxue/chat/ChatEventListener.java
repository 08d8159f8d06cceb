/*
 * Handles chat SDK events for ChatSdkHelper. New and offline messages raise a notification only
 * while the helper's activity list is empty. Command messages become a broadcast that a lazily
 * registered CmdToastReceiver shows as a toast. Delivery and read acknowledgements set flags on
 * the message itself. The helper's activities list and appContext are the shared state read here.
 */
package com.drasato.llxue.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.drasato.llxue.R;
import com.drasato.llxue.chat.sdk.helper.AppContext;

import java.util.List;

class ChatEventListener implements EMEventListener {
    /**
     * Created on the first command message and reused after that, so the receiver is registered
     * once per listener.
     */
    private BroadcastReceiver toastReceiver;

    final ChatSdkHelper helper;

    ChatEventListener(ChatSdkHelper helper) {
        this.helper = helper;
        toastReceiver = null;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = null;
        // Only single-message events carry an EMMessage; offline events deliver a List instead,
        // which leaves message null.
        if (event.getData() instanceof EMMessage) {
            message = (EMMessage) event.getData();
            EMLog.d("DemoHXSDKHelper",
                    "receive the event : " + event.getEvent() + ",id : "
                            + message.getMsgId());
        }

        switch (event.getEvent()) {
            case EventNewMessage:
                // An empty list means no screen is currently registered through addActivity, so
                // the notifier is called.
                if (helper.activities.size() <= 0) {
                    // 应用在后台
                    AppContext.getInstance().getNotifier().onNewMessage(message);
                }
                break;
            case EventOfflineMessage:
                if (helper.activities.size() <= 0) {
                    EMLog.d("DemoHXSDKHelper", "received offline messages");
                    @SuppressWarnings("unchecked")
                    List<EMMessage> messages = (List<EMMessage>) event.getData();
                    AppContext.getInstance().getNotifier().onNewMessages(messages);
                }
                break;
            case EventNewCMDMessage:
                EMLog.d("DemoHXSDKHelper", "收到透传消息");
                // 获取消息body
                CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
                final String action = cmdMsgBody.action;// 获取自定义action
                EMLog.d("DemoHXSDKHelper",
                        String.format("透传消息：action:%s,message:%s", action,
                                message.toString()));
                final String str = helper.appContext
                        .getString(R.string.receive_the_passthrough);

                final String CMD_TOAST_BROADCAST = "easemob.demo.cmd.toast";
                IntentFilter cmdFilter = new IntentFilter(CMD_TOAST_BROADCAST);

                if (toastReceiver == null) {
                    toastReceiver = new CmdToastReceiver(this);
                    helper.appContext.registerReceiver(toastReceiver, cmdFilter);
                }

                Intent broadcastIntent = new Intent(CMD_TOAST_BROADCAST);
                // The toast text is the localized prefix followed directly by the action, e.g.
                // action "sync" gives the prefix and then "sync", with no separator.
                broadcastIntent.putExtra("cmd_value", str + action);
                // A null permission means any receiver registered for this action gets the
                // broadcast.
                helper.appContext.sendBroadcast(broadcastIntent,
                        null);

                break;
            case EventDeliveryAck:
                message.setDelivered(true);
                break;
            case EventReadAck:
                message.setAcked(true);
                break;
            default:
                break;
        }
    }
}
