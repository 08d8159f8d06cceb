// Stand-in for the Weibo SDK error under its obfuscated name.
package com.sina.weibo.sdk.c;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
