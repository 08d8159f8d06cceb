/*
 * Bridge callback for ChannelDetailActivity that takes the content string from the data the page
 * sends and opens a school detail screen with it.
 */
package com.drasato.llxue.detail.activity;

import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.bridge.ContentCallback;
import com.drasato.llxue.common.bridge.JsResult;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelDetailContentCallback implements ContentCallback {

  final ChannelDetailActivity activity;

  private String content;

  ChannelDetailContentCallback(ChannelDetailActivity activity) {
    this.activity = activity;
    content = "";
  }

  @Override public void onContentLoaded(Object data, JsResult jsResult) {
    JSONObject object = (JSONObject) data;
    try {
      // If the key is absent, the error is logged and content keeps its earlier value, which is
      // empty on the first call, and the launch below still runs.
      content = (String) object.get("content");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ActivityLauncher.startSchoolDetailWithType(activity, content, false);
  }
}
