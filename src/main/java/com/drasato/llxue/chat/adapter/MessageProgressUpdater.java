/*
 * Runs on the UI thread for each progress tick, drawing the message's percentage and stopping the
 * timer when sending ends.
 */
package com.drasato.llxue.chat.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.drasato.llxue.R;

class MessageProgressUpdater implements Runnable {
    final MessageProgressTask task;
    MessageProgressUpdater(MessageProgressTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        this.task.holder.progressBar.setVisibility(View.VISIBLE);
        this.task.holder.progressText.setVisibility(View.VISIBLE);
        // A progress of 40 shows as "40%".
        this.task.holder.progressText.setText(this.task.message.progress + "%");
        // On success or failure the progress views are hidden and the timer cancelled, so no
        // further ticks run; any other status keeps the timer going.
        if (this.task.message.status == EMMessage.Status.SUCCESS) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.progressText.setVisibility(View.GONE);
            this.task.timer.cancel();
        } else if (this.task.message.status == EMMessage.Status.FAIL) {
            this.task.holder.progressBar.setVisibility(View.GONE);
            this.task.holder.progressText.setVisibility(View.GONE);
            this.task.holder.sendFailIcon.setVisibility(View.VISIBLE);
            // Duration 0 is Toast.LENGTH_SHORT; the text joins the send-fail and
            // connection-failure strings.
            Toast.makeText(this.task.adapter.activity, this.task.adapter.activity.getString(R.string.send_fail) + this.task.adapter.activity.getString(R.string.connect_failuer_toast), 0).show();
            this.task.timer.cancel();
        }
    }
}
