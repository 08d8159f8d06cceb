/*
 * Records a voice message while the button is held. On press, ACTION_DOWN starts an AMR-NB
 * recorder writing to a new file in the app's files directory. On release, ACTION_UP stops it and
 * either sends the file with its whole seconds or deletes it. ACTION_CANCEL always deletes it. The
 * recorder, file and start time are fields because the press and the release come as separate
 * events.
 */
package com.drasato.llxue.chat.activity;

import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.drasato.llxue.R;

import java.io.File;

/**
 * "按住说话": records while the button is held and sends the voice message on release; a press
 * shorter than a second is dropped.
 */
class VoiceTouchListener implements View.OnTouchListener {
    final ChatActivity activity;
    /**
     * It is non-null only while a recording is running. It is cleared on a failed start and after
     * each release.
     */
    MediaRecorder recorder;
    File file;
    long startTime;

    VoiceTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
            // The millisecond timestamp in the name gives each recording its own file.
            file = new File(activity.getFilesDir(), "voice_" + System.currentTimeMillis() + ".amr");
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(file.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                startTime = System.currentTimeMillis();
            } catch (Exception e) {
                recorder = null;
                Toast.makeText(activity, R.string.chat_record_failed, Toast.LENGTH_SHORT).show();
            }
            // The press is consumed, which keeps the button receiving the later up or cancel
            // event.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setPressed(false);
            if (recorder == null) {
                return true;
            }
            // Whole seconds are truncated: 1999 ms gives 1 and is sent, while 999 ms gives 0 and
            // is dropped.
            int length = (int) ((System.currentTimeMillis() - startTime) / 1000);
            try {
                recorder.stop();
            } catch (Exception e) {
                // If stop throws, for example when almost nothing was recorded, the length is
                // forced to 0 so the file is discarded below.
                length = 0;
            }
            recorder.release();
            recorder = null;
            // A cancelled gesture, such as a touch taken over by a parent view, is discarded even
            // when it lasted a second or more.
            if (length < 1 || event.getAction() == MotionEvent.ACTION_CANCEL) {
                file.delete();
                Toast.makeText(activity, R.string.chat_record_too_short, Toast.LENGTH_SHORT).show();
            } else {
                activity.sendVoice(file, length);
            }
            return true;
        }
        // Other actions, such as moves, are not consumed.
        return false;
    }
}
