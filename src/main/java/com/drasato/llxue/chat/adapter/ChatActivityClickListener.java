/*
 * Click handler for a chat row that forwards the row's stored text to ChatActivity.handleClick;
 * the adapter's context must be a ChatActivity, or the cast throws ClassCastException.
 */
package com.drasato.llxue.chat.adapter;

import android.view.View;

import com.drasato.llxue.chat.activity.ChatActivity;

/**
 * Click Listener
 * 
 */
class ChatActivityClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
        final String message;
    ChatActivityClickListener(ChatMessageAdapter adapter, String message){
        this.adapter=adapter;
        this.message = message;
    }

	@Override
	public void onClick(View v) {
        ((ChatActivity)this.adapter.context).handleClick(this.message);
	}
}
