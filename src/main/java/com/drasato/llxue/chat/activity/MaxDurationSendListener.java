/*
 * Confirms the dialog shown when recording hits its length limit by sending the recording at once
 * through sendVideo with a null argument.
 */
package com.drasato.llxue.chat.activity;

import android.content.DialogInterface;

/**
 * Sends the video that reached the 30 second limit.
 */
class MaxDurationSendListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    MaxDurationSendListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendVideo(null);
    }
}
