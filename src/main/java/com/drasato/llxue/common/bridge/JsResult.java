/*
 * Pairs a page message's callbackId, which may be null, with the bridge it arrived through.
 */
package com.drasato.llxue.common.bridge;

/**
 * 对网页一条消息的回复通道：带着消息的 callbackId，回复经同一个桥送回网页。
 */
public class JsResult {

    final JsBridgeWebViewClient bridge;
    final String callbackId;

    JsResult(JsBridgeWebViewClient bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }
}
