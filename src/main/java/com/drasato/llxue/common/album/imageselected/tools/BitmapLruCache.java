/*
 * In-memory bitmap cache whose limit counts pixel bytes, not entries.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 按图片占用的字节数计量的内存缓存。
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    final ImageLoader loader;

    BitmapLruCache(ImageLoader loader, int maxBytes) {
        super(maxBytes);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // For example, a 100 x 100 ARGB_8888 bitmap has 400 row bytes times 100 rows, which is
        // 40000. maxBytes must therefore be given in bytes.
        return value.getRowBytes() * value.getHeight();
    }
}
