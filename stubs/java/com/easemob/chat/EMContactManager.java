// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: contacts, friend requests and
// the blacklist in the local chat store. A request waits in the invitee's account and reaches their contact
// listener once they are signed in and the app says it is ready (EMChat.setAppInited).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private EMContactListener listener;

    public static EMContactManager getInstance() {
        return instance;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
        deliverEvents();
    }

    private ChatStore.Account signedIn() throws EaseMobException {
        ChatStore.Account account = ChatStore.store.current();
        if (account == null) {
            throw new EaseMobException(-1001, "not logged in");
        }
        return account;
    }

    /** Sends a friend request with its reason. */
    public void addContact(String username, String reason) throws EaseMobException {
        synchronized (ChatStore.store) {
            signedIn();
            String me = ChatStore.store.currentName();
            if (username.equals(me)) {
                throw new EaseMobException(-1, "cannot add oneself");
            }
            ChatStore.store.account(username).contactEvents.add(new String[]{"invited", me, reason});
            ChatStore.store.save();
        }
    }

    /** Accepts a friend request: both become contacts and the requester hears that it was agreed. */
    public void acceptInvitation(String username) throws EaseMobException {
        synchronized (ChatStore.store) {
            ChatStore.Account account = signedIn();
            String me = ChatStore.store.currentName();
            ChatStore.Account requester = ChatStore.store.account(username);
            if (!account.contacts.contains(username)) {
                account.contacts.add(username);
            }
            if (!requester.contacts.contains(me)) {
                requester.contacts.add(me);
            }
            requester.contactEvents.add(new String[]{"agreed", me, null});
            account.contactEvents.add(new String[]{"added", username, null});
            ChatStore.store.save();
        }
        deliverEvents();
    }

    public List<String> getContactUserNames() throws EaseMobException {
        synchronized (ChatStore.store) {
            return new ArrayList<String>(signedIn().contacts);
        }
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        synchronized (ChatStore.store) {
            return new ArrayList<String>(signedIn().blacklist);
        }
    }

    public void saveBlackList(List<String> usernames) {
        synchronized (ChatStore.store) {
            ChatStore.Account account = ChatStore.store.current();
            if (account != null) {
                account.blacklist = new ArrayList<String>(usernames);
                ChatStore.store.save();
            }
        }
    }

    /** Hands the signed-in user's waiting contact events to the listener, on the main thread, once the app is ready. */
    void deliverEvents() {
        final EMContactListener target = listener;
        final List<String[]> events;
        synchronized (ChatStore.store) {
            ChatStore.Account account = ChatStore.store.current();
            if (target == null || account == null || account.contactEvents.isEmpty() || !EMChat.getInstance().appInited) {
                return;
            }
            events = new ArrayList<String[]>(account.contactEvents);
            account.contactEvents.clear();
            ChatStore.store.save();
        }
        ChatStore.store.post(new Runnable() {
            @Override
            public void run() {
                for (String[] event : events) {
                    if ("invited".equals(event[0])) {
                        target.onContactInvited(event[1], event[2]);
                    } else if ("agreed".equals(event[0])) {
                        target.onContactAgreed(event[1]);
                    } else {
                        target.onContactAdded(Collections.singletonList(event[1]));
                    }
                }
            }
        });
    }
}
