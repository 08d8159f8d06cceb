// Stand-in for the obfuscated Universal Image Loader FailReason: wraps the real UIL 1.9.5 one.
package com.c.a.b.a;

public class b_2 {
    public final com.nostra13.universalimageloader.core.assist.FailReason a;

    public b_2(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        this.a = reason;
    }
}
