package com.drasato.llxue.chat.domain;

/**
 * A chat contact: the chat user name (the app user's uuid), nickname, the index header letter and
 * the unread count shown on pseudo-contacts such as "item_new_friends".
 */
public class User {
    private String username;
    private String nick;
    private String header;
    private int unreadMsgCount;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
