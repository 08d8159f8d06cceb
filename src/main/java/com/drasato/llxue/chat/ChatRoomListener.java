/*
 * Turns chat-room events from the SDK into localized messages. Each message is sent as a broadcast
 * that the listener's own ValueToastReceiver shows. The receiver is registered on the application
 * context the first time an event arrives and is then reused.
 */
package com.drasato.llxue.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.drasato.llxue.R;
import com.easemob.chat.EMChatRoomChangeListener;

/**
 * Shows chat-room changes as toasts, through a broadcast that ValueToastReceiver turns into a toast.
 */
class ChatRoomListener implements EMChatRoomChangeListener {
    private static final String ROOM_TOAST_BROADCAST = "com.drasato.llxue.chat.room.toast";
    final ChatSdkHelper helper;
    private BroadcastReceiver toastReceiver;

    ChatRoomListener(ChatSdkHelper helper) {
        this.helper = helper;
    }

    private void toast(int resId, String room, String member) {
        // Registered lazily, once, on the first event; later events reuse it.
        if (toastReceiver == null) {
            toastReceiver = new ValueToastReceiver(this);
            helper.appContext.registerReceiver(toastReceiver, new IntentFilter(ROOM_TOAST_BROADCAST));
        }
        Intent intent = new Intent(ROOM_TOAST_BROADCAST);
        // The string resource is formatted with the room and the member as its two arguments; for
        // a destroyed room the member is null.
        intent.putExtra("value", helper.appContext.getString(resId, room, member));
        // No receiver permission is required, so any receiver registered for this action gets it.
        helper.appContext.sendBroadcast(intent, null);
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        toast(R.string.chat_room_destroyed, roomName, null);
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
        // The join callback carries no room name, so the room id fills that argument.
        toast(R.string.chat_room_member_joined, roomId, participant);
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
        toast(R.string.chat_room_member_exited, roomName, participant);
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        toast(R.string.chat_room_member_kicked, roomName, participant);
    }
}
