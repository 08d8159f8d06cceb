/*
 * Drives the resend countdown on the verification-code fragment. Each message shows the remaining
 * seconds on the get-code button and schedules the next message one second later. When the count
 * runs out, it resets the count to 60, re-enables the button and allows requesting again.
 */
package com.drasato.llxue.other.fragment.registration;

import android.os.Handler;
import android.os.Message;

import com.drasato.llxue.R;

class CountdownHandler extends Handler {

    final VerificationCodeFragment owner;

    CountdownHandler(VerificationCodeFragment fragment) {
        owner = fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If the button field is null, the chain stops here and no further message is queued.
        if (owner.getCodeButton == null) {
            return;
        }
        // The count drops only inside this branch, as it builds the label, so the label shows 60
        // before the count becomes 59.
        if (owner.isAdded())
            owner.getCodeButton.setText(owner.activity.getResources().getString(R.string.registerguide_input_verificationcode_post_reset)
                    + "(" + owner.countdown-- + ")");
        // Starting from 60, the labels run 60 down to 0 over 61 messages. The message that shows 0
        // leaves the count at -1 and takes the reset branch.
        if (owner.countdown >= 0) {
            owner.canRequestCode = false;
            // Clearing pending messages first keeps exactly one tick queued.
            owner.timerHandler.removeMessages(0x0);
            owner.timerHandler.sendEmptyMessageDelayed(0x0, 1000);
        } else {
            owner.countdown = 60;
            owner.getCodeButton.setEnabled(true);
            owner.canRequestCode = true;
            owner.getCodeButton.setText(owner.getResources().getString(R.string.registerguide_input_verificationcode_repost));
            owner.getCodeButton.setTextColor(owner.getResources().getColor(R.color.app_color_main));
        }
    }
}
