package com.drasato.llxue.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasato.llxue.chat.activity.VideoCallActivity;
import com.drasato.llxue.chat.activity.VoiceCallActivity;

/**
 * Incoming voice or video call: opens the matching call screen for the caller ("from"); "type" is
 * "video" for a video call.
 */
public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        Class<?> screen = "video".equals(intent.getStringExtra("type"))
                ? VideoCallActivity.class : VoiceCallActivity.class;
        Intent call = new Intent(context, screen);
        call.putExtra("username", from);
        call.putExtra("isComingCall", true);
        call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(call);
    }
}
