// Stand-in for the Weibo SDK share API factory under its obfuscated name. Weibo is never installed on this host: registering
// fails and no answer is ever there to take.
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;

public class p {
    public static g a(Context context, String appKey) {
        return new g() {
            public boolean c() {
                return false;
            }

            public boolean a(Intent intent, f handler) {
                return false;
            }

            public boolean a(android.app.Activity activity, String text) {
                return false;
            }
        };
    }
}
