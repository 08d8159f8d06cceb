/*
 * Accepts a friend request, first on the chat server and then locally. The server call comes
 * first. Only when it succeeds is the requester added to the in-memory contact map and the
 * on-device contact store. Then the stored request is rewritten with the AGREED status and the
 * conversation list is redrawn.
 */
package com.drasato.llxue.chat.activity;

import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.chat.adapter.InviteAcceptListener;
import com.drasato.llxue.chat.db.ContactSaver;
import com.drasato.llxue.chat.domain.InviteMessage;
import com.drasato.llxue.chat.domain.User;

/**
 * Accepts a friend request: the requester becomes a contact, and the request is kept as agreed.
 */
class InviteAcceptor implements InviteAcceptListener {
    final ConversationListFragment fragment;

    InviteAcceptor(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccept(InviteMessage message) {
        // If the server rejects the accept, the SDK's message is shown and the method returns
        // before any local contact or request record is touched, so the two sides stay in step.
        try {
            EMContactManager.getInstance().acceptInvitation(message.getFrom());
        } catch (EaseMobException e) {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the user name is known here, so it serves as both the name and the nickname of the
        // new contact.
        User user = new User();
        user.setUsername(message.getFrom());
        user.setNick(message.getFrom());
        // The in-memory map is updated only when it has been loaded; the on-device save below runs
        // either way.
        if (LLXApplication.getInstance().getContacts() != null) {
            LLXApplication.getInstance().getContacts().put(message.getFrom(), user);
        }
        new ContactSaver(fragment.getActivity()).saveContact(user);
        // Deleting the requester's old record before saving keeps one record per requester, now
        // marked AGREED.
        fragment.inviteDao.deleteMessage(message.getFrom());
        message.setStatus(InviteMessage.InviteMesageStatus.AGREED);
        fragment.inviteDao.saveMessage(message);
        fragment.refresh();
    }
}
