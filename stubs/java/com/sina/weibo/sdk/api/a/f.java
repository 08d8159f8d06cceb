// Stand-in for the Weibo SDK share answer handler under its obfuscated name.
package com.sina.weibo.sdk.api.a;

public interface f {
    void onResponse(c_2 baseResp);
}
