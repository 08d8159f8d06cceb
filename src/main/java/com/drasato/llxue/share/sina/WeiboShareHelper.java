package com.drasato.llxue.share.sina;

import android.app.Activity;
import android.widget.Toast;

import com.drasato.llxue.share.ShareContent;
import com.sina.weibo.sdk.api.a.g;

/**
 * Shares to Weibo through the Weibo client; the answer comes back to the activity's onResponse.
 */
public class WeiboShareHelper {

    public static void share(Activity activity, g weiboApi, boolean hasText, boolean hasImage, boolean hasWebpage,
                             boolean hasMusic, boolean hasVideo, boolean hasVoice, ShareContent content) {
        // Registering fails where the Weibo client is not installed.
        if (weiboApi == null || !weiboApi.c()) {
            Toast.makeText(activity, "没有安装微博，暂不能分享", Toast.LENGTH_LONG).show();
            return;
        }
        StringBuilder text = new StringBuilder();
        if (hasText && content != null) {
            text.append(content.title);
        }
        if (hasWebpage && content != null && content.url != null) {
            text.append(' ').append(content.url);
        }
        weiboApi.a(activity, text.toString().trim());
    }
}
