// Stand-in for the Weibo SDK share API under its obfuscated name: c() registers the app, a(intent, handler) takes an answer, a(activity, text) sends a share.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public interface g {
    boolean c();

    boolean a(Intent intent, f handler);

    /** Sends a text share to the Weibo client. */
    boolean a(android.app.Activity activity, String text);
}
