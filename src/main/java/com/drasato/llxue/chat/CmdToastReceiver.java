/*
 * Shows the "cmd_value" text of a command broadcast as a short toast, using the helper's
 * appContext reached through the owning ChatEventListener.
 */
package com.drasato.llxue.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class CmdToastReceiver extends BroadcastReceiver {
    final ChatEventListener listener;

    CmdToastReceiver(ChatEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String value = intent.getStringExtra("cmd_value");
        Toast.makeText(listener.helper.appContext, value, Toast.LENGTH_SHORT).show();
    }
}
