package com.drasato.llxue.chat.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.drasato.llxue.chat.activity.ChatActivity;

/**
 * A tap on the fail icon of a sent message sends it again.
 */
class ResendClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;

    ResendClickListener(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ((ChatActivity) adapter.activity).resendMessage(message);
    }
}
