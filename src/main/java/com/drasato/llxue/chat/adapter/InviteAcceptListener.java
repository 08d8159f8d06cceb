package com.drasato.llxue.chat.adapter;

import com.drasato.llxue.chat.domain.InviteMessage;

/**
 * Called when the user taps "同意" on an invite row.
 */
public interface InviteAcceptListener {
    void onAccept(InviteMessage message);
}
