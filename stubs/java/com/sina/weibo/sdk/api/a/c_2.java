// Stand-in for the Weibo SDK share answer under its obfuscated name: b the code (0 done, 1 cancelled, 2 failed), c the message.
package com.sina.weibo.sdk.api.a;

public class c_2 {
    public int b;
    public String c;
}
