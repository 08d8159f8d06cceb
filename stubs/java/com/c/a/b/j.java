// Stand-in for the obfuscated Universal Image Loader ImageLoaderConfiguration: holds the real UIL 1.9.5 one.
package com.c.a.b;

public class j {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration config;

    j(com.nostra13.universalimageloader.core.ImageLoaderConfiguration config) {
        this.config = config;
    }
}
