package com.drasato.llxue.chat.activity;

import android.content.DialogInterface;

/**
 * Ends the screen after the camera could not be opened.
 */
class OkDialogListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    OkDialogListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
