// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: a contact.
package com.easemob.chat;

public class EMContact {
    private String username;
    private String nick;

    public EMContact(String username, String nick) {
        this.username = username;
        this.nick = nick;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }
}
