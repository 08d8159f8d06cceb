/*
 * Opens a web page in a CustomWebView, taking the URL and the head-bar title from an
 * IndexAdvertisementItem passed as the serializable extra data. JavaScript is on, cached content
 * is preferred over the network, and ChannelWebViewClient keeps followed links inside the view.
 * The back key walks back through the page history before leaving, and the head bar's left button
 * closes the screen.
 */
package com.drasato.llxue.detail.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.a.a.h;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.common.view.widget.custom.CustomWebView;
import com.drasato.llxue.home.model.IndexAdvertisementItem;
import com.drasato.llxue.main.view.HeadBar;

/**
 * 频道webview
 *
 */
public class ChannelActivity extends BaseActivity {

  @com.a.a.g.a.d(a = R.id.web_content) private CustomWebView webView;

  @com.a.a.g.a.d(a = R.id.headbar)
  private HeadBar headBar;
  private String linkUrl;

  private IndexAdvertisementItem item;

  private void initContent() {
    if (item != null) {
      linkUrl = item.linkUrl;
      headBar.setTitle(item.title);
    } else {
      // With no item, an empty URL is loaded and the title is left unchanged.
      linkUrl = "";
    }
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the network
    // only on a cache miss.
    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    webSettings.setLoadWithOverviewMode(true);
    webView.setWebViewClient(new ChannelWebViewClient(this));
    webView.setWebChromeClient(new ChannelChromeClient(this));
    webView.loadUrl(linkUrl);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.detail_channel);
    h.a(this);
    headBar.setListener(this);

    // A missing extra yields null and a wrong type is caught here, so either way item ends up null
    // and an empty URL is loaded.
    try {
      item = (IndexAdvertisementItem) getIntent().getSerializableExtra("data");
    } catch (Exception e) {
      e.printStackTrace();
    }
    initContent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      this.webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBarBtnClick(View v) {
    if (v.getId() == R.id.headbar_left_btn) {
      finish();
    }
  }
}
