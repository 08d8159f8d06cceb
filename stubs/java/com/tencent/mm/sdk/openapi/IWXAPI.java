// Stand-in for the WeChat SDK API.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands an answer that WeChat sent back to the handler. */
    boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler);
}
