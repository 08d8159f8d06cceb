/*
 * Wraps an ImageCallback as the image library's progress listener and forwards each current/total
 * update unchanged; displayWithCallback pairs it with an ImageListenerAdapter over the same
 * callback.
 */
package com.drasato.llxue.common.image;

import android.view.View;

/**
 *图片加载进度适配器
 *
 */
class ImageProgressAdapter implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final ImageLoader loader;
    final ImageCallback callback;

    ImageProgressAdapter(ImageLoader loader,
                         ImageCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        callback.onProgressUpdate(imageUri, view, current, total);
    }
}
