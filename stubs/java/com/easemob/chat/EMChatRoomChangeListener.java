// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: chat-room changes.
package com.easemob.chat;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onMemberKicked(String roomId, String roomName, String participant);
}
