/*
 * Confirms the send dialog by handing the recording to sendVideo with a null argument.
 */
package com.drasato.llxue.chat.activity;

import android.content.DialogInterface;

/**
 * Sends the recorded video.
 */
class SendVideoPositiveListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    SendVideoPositiveListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendVideo(null);
    }
}
