/*
 * Chrome client for ChannelDetailActivity with an empty progress callback, so page load progress
 * is not reported anywhere.
 */
package com.drasato.llxue.detail.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChannelDetailChromeClient extends WebChromeClient {

  final ChannelDetailActivity activity;

  ChannelDetailChromeClient(ChannelDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onProgressChanged(WebView view, int newProgress) {
  }
}
