/*
 * Opens a local voice or video file with whatever app handles its MIME type; a tap does nothing if
 * the path is null or the file no longer exists.
 */
package com.drasato.llxue.chat.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Plays a voice or video message's file in the device's player.
 */
class PlayClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final String path;
    final String type;

    PlayClickListener(ChatMessageAdapter adapter, String path, String type) {
        this.adapter = adapter;
        this.path = path;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (path == null || !new File(path).exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), type);
        // Starting the activity fails when no app handles the type; any such exception is caught,
        // and the tap then does nothing.
        try {
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
