/*
 * Puts the loading events of the image library's listener and its progress listener into one
 * interface, so one object given to displayWithCallback receives both.
 */
package com.drasato.llxue.common.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 *图片加载回调
 *
 */
public interface ImageCallback {
    void onLoadingStarted(String imageUri, View view);

    void onProgressUpdate(String imageUri, View view, int current, int total);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason);

    void onLoadingCancelled(String imageUri, View view);
}
