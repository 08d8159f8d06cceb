package com.drasato.llxue.chat.activity;

import android.content.DialogInterface;

import java.io.File;

/**
 * Drops the recorded video and stays, so the user can record again.
 */
class SendVideoNegativeListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    SendVideoNegativeListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new File(activity.outputPath).delete();
    }
}
