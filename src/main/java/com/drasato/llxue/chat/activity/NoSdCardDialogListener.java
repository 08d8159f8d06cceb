package com.drasato.llxue.chat.activity;

import android.content.DialogInterface;

/**
 * Ends the screen when there is no storage to record to.
 */
class NoSdCardDialogListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    NoSdCardDialogListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
