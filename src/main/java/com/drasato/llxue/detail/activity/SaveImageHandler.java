/*
 * Receives the download result on the thread that created it and, on success, tells the media
 * scanner about the saved file and shows its path.
 */
package com.drasato.llxue.detail.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drasato.llxue.common.utils.download.FileDownloadTask;

import java.io.File;

class SaveImageHandler extends Handler {
  final AlbumItemAty activity;

  SaveImageHandler(AlbumItemAty activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Only FileDownloadTask.SUCCESS is acted on. Other codes are ignored.
    if (msg.what == FileDownloadTask.SUCCESS) {
      // The scan broadcast lets gallery apps list the new file; the path is read from the activity
      // when the message arrives.
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      Uri uri = Uri.fromFile(new File(activity.savePath));
      intent.setData(uri);
      activity.sendBroadcast(intent);
      Toast.makeText(activity, "图片保存到：" + activity.savePath, Toast.LENGTH_SHORT).show();
    }
  }
}
