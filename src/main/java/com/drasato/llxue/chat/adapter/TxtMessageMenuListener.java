/*
 * Long-press handler for a text chat row that opens ContextMenu for a result, passing the row
 * position and the ordinal of the TXT message type.
 */
package com.drasato.llxue.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.drasato.llxue.chat.activity.ContextMenu;

class TxtMessageMenuListener implements View.OnLongClickListener {

    final int position;
    final ChatMessageAdapter adapter;
    TxtMessageMenuListener(ChatMessageAdapter adapter, int position){
        this.adapter=adapter;
        this.position = position;
    }
    @Override
    public boolean onLongClick(View view) {
        this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity, ContextMenu.class).putExtra("position", position)
                .putExtra("type", EMMessage.Type.TXT.ordinal()), 3);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
