/*
 * JsBridgeWebViewClient for ChannelDetailActivity that gives a ChannelDetailContentCallback to the
 * base class; its page-finished and URL-loading overrides only pass through to the base behaviour.
 */
package com.drasato.llxue.detail.activity;

import android.webkit.WebView;

import com.drasato.llxue.common.bridge.JsBridgeWebViewClient;

class ChannelDetailWebViewClient extends JsBridgeWebViewClient {

  final ChannelDetailActivity activity;

  public ChannelDetailWebViewClient(ChannelDetailActivity activity, WebView webView) {
    super(webView, new ChannelDetailContentCallback(activity));
    this.activity = activity;
  }

  @Override public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return super.shouldOverrideUrlLoading(view, url);
  }
}
