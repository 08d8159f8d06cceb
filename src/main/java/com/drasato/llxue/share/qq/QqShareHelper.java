/*
 * Both entry points turn the same ShareContent into a Bundle with toBundle. They differ only in
 * calling shareToQQ or shareToQzone on the given tencentApi, and the listener is passed through
 * unchanged.
 */
package com.drasato.llxue.share.qq;

import android.app.Activity;
import android.os.Bundle;

import com.drasato.llxue.share.ShareContent;

/**
 * Shares a web page to a QQ chat or to Qzone through the QQ SDK.
 */
public class QqShareHelper {

    public static void shareToQq(Activity activity, com.tencent.tauth.c_2 tencentApi, ShareContent content,
                                 com.tencent.tauth.b_2 listener) {
        tencentApi.shareToQQ(activity, toBundle(content), listener);
    }

    public static void shareToQzone(Activity activity, com.tencent.tauth.c_2 tencentApi, ShareContent content,
                                    com.tencent.tauth.b_2 listener) {
        tencentApi.shareToQzone(activity, toBundle(content), listener);
    }

    private static Bundle toBundle(ShareContent content) {
        Bundle params = new Bundle();
        params.putString("title", content.title);
        // The content's description is sent under the key summary, and its url under targetUrl.
        params.putString("summary", content.description);
        params.putString("targetUrl", content.url);
        params.putString("imageUrl", content.imageUrl);
        return params;
    }
}
