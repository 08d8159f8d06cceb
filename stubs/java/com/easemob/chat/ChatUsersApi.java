// Stand-in for the Easemob chat server's user API (REST /users/{name}/contacts/users), which no registry serves:
// in real life the app's own server learns there the friends that accepted chat requests made. The app's server
// stand-in runs in the same JVM and calls it directly; it reads the contacts that the chat stand-in keeps.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public final class ChatUsersApi {
    private ChatUsersApi() {
    }

    /** The user's chat contacts; none for a user the chat server has not seen. */
    public static List<String> contacts(String user) {
        synchronized (ChatStore.store) {
            ChatStore.Account account = ChatStore.store.data.accounts.get(user);
            return account == null ? new ArrayList<String>() : new ArrayList<String>(account.contacts);
        }
    }
}
