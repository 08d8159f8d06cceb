/*
 * Accept-button handler for one invite row that hands its InviteMessage to the adapter's accept
 * listener.
 */
package com.drasato.llxue.chat.adapter;

import android.view.View;

import com.drasato.llxue.chat.domain.InviteMessage;

class InviteAcceptClickListener implements View.OnClickListener {
    final InviteMessage inviteMessage;
    final InviteMessageAdapter adapter;

    InviteAcceptClickListener(InviteMessageAdapter adapter, InviteMessage inviteMessage) {
        this.adapter=adapter;
         this.inviteMessage = inviteMessage;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after the rows are bound still applies;
        // while it is null the tap does nothing.
        if(this.adapter.acceptListener!=null){
            this.adapter.acceptListener.onAccept(inviteMessage);
        }
    }
}
