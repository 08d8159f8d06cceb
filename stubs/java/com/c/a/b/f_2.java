// Stand-in for the obfuscated Universal Image Loader DisplayImageOptions.Builder: hands on to UIL 1.9.5.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** showImageOnLoading */
    public f_2 a(int res) {
        builder.showImageOnLoading(res);
        return this;
    }

    /** showImageForEmptyUri */
    public f_2 b(int res) {
        builder.showImageForEmptyUri(res);
        return this;
    }

    /** showImageOnFail */
    public f_2 c(int res) {
        builder.showImageOnFail(res);
        return this;
    }

    /** cacheInMemory */
    public f_2 a(boolean on) {
        builder.cacheInMemory(on);
        return this;
    }

    /** cacheOnDisk */
    public f_2 b(boolean on) {
        builder.cacheOnDisk(on);
        return this;
    }

    /** considerExifParams */
    public f_2 c(boolean on) {
        builder.considerExifParams(on);
        return this;
    }

    /** build */
    public d_2 a() {
        return new d_2(builder.build());
    }
}
