package com.drasato.llxue.common.bridge;

/**
 * 网页通过桥发来的消息。data 是消息的 JSON 对象，result 用来回复网页。
 */
public interface ContentCallback {
    void onContentLoaded(Object data, JsResult result);
}
