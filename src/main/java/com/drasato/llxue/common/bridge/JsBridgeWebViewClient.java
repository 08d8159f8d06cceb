package com.drasato.llxue.common.bridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页与 Java 之间的消息桥。页面加载完后注入 window.WebViewJavascriptBridge，
 * 网页调用 WebViewJavascriptBridge.send(data) 时把消息排进队列并打开 jsbridge:// 地址；
 * 这里拦下该地址，取出队列，把每条消息的 JSON 交给 ContentCallback。
 */
public class JsBridgeWebViewClient extends WebViewClient {

    static final String SCHEME = "jsbridge://";
    /**
     * The script returns early when the bridge already exists, so injecting it again does not
     * reset a pending queue. _fetchQueue empties the queue as it reads it, so a message is
     * delivered once.
     */
    private static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var q=[],n=0;window.WebViewJavascriptBridge={send:function(d,cb){var m={data:d};"
            + "if(cb){m.callbackId='cb_'+(n++);}q.push(m);location.href='" + SCHEME + "message';},"
            + "_fetchQueue:function(){var s=JSON.stringify(q);q=[];return s;}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final WebView webView;
    private final ContentCallback callback;

    public JsBridgeWebViewClient(WebView webView, ContentCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    /**
     * 桥需要网页执行 JavaScript。
     */
    public void init() {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injection runs after every page load, because a new page starts without the bridge
        // object.
        view.loadUrl(BRIDGE_JS);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the navigation to the bridge address, so the page stays where it
        // is.
        if (url != null && url.startsWith(SCHEME)) {
            view.evaluateJavascript("WebViewJavascriptBridge._fetchQueue()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    dispatch(value);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * value 是 _fetchQueue 返回的字符串经 evaluateJavascript 再编码一次的 JSON 字符串。
     */
    void dispatch(String value) {
        try {
            // value arrives as a quoted JSON string literal. Wrapping it in brackets makes a
            // one-element array whose element 0 is the unquoted text, for example [{"data":5}],
            // which is then parsed as the message array. A result of null makes element 0
            // JSONObject.NULL, and the cast throws.
            JSONArray messages = new JSONArray((String) new JSONArray("[" + value + "]").get(0));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                // callbackId is null when the page called send without a callback.
                callback.onContentLoaded(message.opt("data"), new JsResult(this, message.optString("callbackId", null)));
            }
        } catch (JSONException | ClassCastException e) {
            // 队列为空或不是消息数组时没有可分发的内容
        }
    }
}
