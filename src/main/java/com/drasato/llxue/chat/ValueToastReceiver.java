/*
 * Shows the "value" extra of a received broadcast as a short toast, using the appContext of the
 * helper held by the owning ChatRoomListener.
 */
package com.drasato.llxue.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ValueToastReceiver extends BroadcastReceiver {
    final ChatRoomListener listener;

    ValueToastReceiver(ChatRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String value = intent.getStringExtra("value");
        Toast.makeText(listener.helper.appContext, value, Toast.LENGTH_SHORT).show();
    }
}
