/*
 * Wraps an ImageCallback as the image library's loading listener, so displayWithCallback can hand
 * it to displayImage. Each of the four events is forwarded unchanged. Progress goes through
 * ImageProgressAdapter instead, because the library takes it as a separate listener.
 */
package com.drasato.llxue.common.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 *图片加载监听适配器
 *
 */
class ImageListenerAdapter implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageLoader loader;
    /**
     * Must not be null, since every event uses it; displayWithCallback only builds this adapter
     * when it is not.
     */
    final ImageCallback callback;

    ImageListenerAdapter(ImageLoader loader,
                         ImageCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        callback.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        callback.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        callback.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        callback.onLoadingCancelled(imageUri, view);
    }
}
