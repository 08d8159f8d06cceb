package com.drasato.llxue.common.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 *图片加载监听适配器
 *
 */
class ImageListenerAdapter implements com.c.a.b.f.a_2 {
    /**
     * Forwards each listener event one-to-one to callback. callback is never null when built by
     * displayWithCallback.
     */
    final ImageLoader loader;
    final ImageCallback callback;

    ImageListenerAdapter(ImageLoader loader,
                         ImageCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void a(String imageUri, View view) {
        callback.onLoadingStarted(imageUri, view);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        callback.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
        callback.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void b(String imageUri, View view) {
        callback.onLoadingCancelled(imageUri, view);
    }
}
