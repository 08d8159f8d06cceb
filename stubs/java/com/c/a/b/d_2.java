// Stand-in for the obfuscated Universal Image Loader DisplayImageOptions: holds the real UIL 1.9.5 one.
package com.c.a.b;

public class d_2 {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    d_2(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }
}
