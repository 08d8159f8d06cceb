package com.drasato.llxue.chat.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Adds the recorded video to the media store, then returns it to the chat ("path", and the Uri
 * as data) and ends the screen.
 */
class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    final RecorderVideoActivity activity;

    MediaScanListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaScannerConnected() {
        activity.scanner.scanFile(activity.outputPath, "video/*");
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        activity.scanner.disconnect();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                activity.setResult(RecorderVideoActivity.RESULT_OK,
                        new Intent().putExtra("path", activity.outputPath).setData(uri));
                activity.finish();
            }
        });
    }
}
