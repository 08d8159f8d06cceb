/*
 * A WebView subclass with only the two standard constructors, so layouts can declare it under its
 * own class name.
 */
package com.drasato.llxue.common.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内网页视图，各页面自行设置 WebSettings 和 Client。
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
