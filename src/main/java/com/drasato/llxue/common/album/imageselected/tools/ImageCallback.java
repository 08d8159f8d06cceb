/*
 * Called when a bitmap is ready; BitmapCache passes the image URL as the only extra parameter.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 加载图片完成之后的回调接口
 * 
 */
public interface ImageCallback {
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
}
