// Stand-in for the Weibo SDK share API under its obfuscated name: c() registers the app, a(intent, handler) takes an answer.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public interface g {
    boolean c();

    boolean a(Intent intent, f handler);
}
