// Stand-in for the WeChat SDK request base: the app is not installed here, so no request is ever sent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
