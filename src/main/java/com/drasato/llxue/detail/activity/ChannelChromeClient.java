/*
 * Chrome client for ChannelActivity whose progress callback does nothing, so load progress is not
 * shown.
 */
package com.drasato.llxue.detail.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChannelChromeClient extends WebChromeClient {

  final ChannelActivity activity;

  ChannelChromeClient(ChannelActivity activity) {
    this.activity = activity;
  }

  @Override public void onProgressChanged(WebView view, int newProgress) {
  }
}
