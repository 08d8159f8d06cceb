// Stand-in for the Weibo SDK sign-in listener under its obfuscated name: a(Bundle) complete, a() cancelled, a(exception) error.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c_2 {
    void a(Bundle values);

    void a();

    void a(com.sina.weibo.sdk.c.c_2 e);
}
