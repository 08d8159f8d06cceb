/*
 * Timer task that, on each tick, hands one message's send progress to a MessageProgressUpdater;
 * the updater cancels the held timer once sending ends.
 */
package com.drasato.llxue.chat.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class MessageProgressTask extends TimerTask {
    final MessageViewHolder holder;
    final EMMessage message;
    final Timer timer;
    final ChatMessageAdapter adapter;
    MessageProgressTask(ChatMessageAdapter adapter,MessageViewHolder holder, EMMessage message, Timer timer) {
        this.adapter=adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Views may only be touched on the UI thread, so the timer thread does no drawing itself.
        this.adapter.activity.runOnUiThread(new MessageProgressUpdater(this));
    }


}
