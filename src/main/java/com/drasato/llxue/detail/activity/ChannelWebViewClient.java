/*
 * Keeps every link the page follows inside the same WebView by loading it there and reporting the
 * URL as handled.
 */
package com.drasato.llxue.detail.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChannelWebViewClient extends WebViewClient {

  final ChannelActivity activity;

  ChannelWebViewClient(ChannelActivity activity) {
    this.activity = activity;
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
