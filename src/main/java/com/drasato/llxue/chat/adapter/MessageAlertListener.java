/*
 * Long-press handler for a chat row that opens the AlertDialog screen with the row's text and
 * position, expecting a result in the adapter's activity.
 */
package com.drasato.llxue.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.drasato.llxue.chat.activity.AlertDialog;
import com.drasato.llxue.chat.activity.ChatActivity;

class MessageAlertListener implements View.OnLongClickListener {
    final String message;
    final  int position;
    final ChatMessageAdapter adapter;
    MessageAlertListener(ChatMessageAdapter adapter,String message, int position) {
        this.adapter=adapter;
        this.message = message;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(this.adapter.activity, AlertDialog.class);
        // The dialog receives the text, a cancel flag of true and the adapter position this
        // listener was built with.
        intent.putExtra("msg", this.message);
        intent.putExtra("cancel", true);
        intent.putExtra("position", this.position);
        // The result comes back to the adapter's activity under REQUEST_CODE_ADD_TO_BLACKLIST.
        this.adapter.activity.startActivityForResult(intent, ChatActivity.REQUEST_CODE_ADD_TO_BLACKLIST);
        // True consumes the long press, so no click follows.
        return true;
    }
}
