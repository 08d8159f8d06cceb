// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: a chat room.
package com.easemob.chat;

public class EMChatRoom {
    private String name;

    public String getName() {
        return name;
    }
}
