// Stand-in for the WeChat SDK API factory: WeChat is never installed on this host, so registering and
// sending answer false and the supported API level is 0. An answer handed in is read as a sign-in answer, unless
// the sender must be checked: then none is taken, as no answer can come from WeChat here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, final boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return false;
            }

            public boolean isWXAppInstalled() {
                return false;
            }

            public int getWXAppSupportAPI() {
                return 0;
            }

            public boolean sendReq(BaseReq req) {
                return false;
            }

            public boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler) {
                if (checkSignature || intent == null || intent.getExtras() == null) {
                    return false;
                }
                handler.onResp(new com.tencent.mm.sdk.modelmsg.SendAuth.Resp(intent.getExtras()));
                return true;
            }
        };
    }
}
