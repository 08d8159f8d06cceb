/*
 * Shows a bitmap in an ImageView from a soft-reference cache keyed by file path, or by URL when
 * the path is empty. On a cache miss it starts a BitmapLoadThread. That thread decodes the image,
 * stores it through cacheBitmap and posts the result to uiHandler, which is bound to the thread
 * that built this object. loadBitmap downsamples by a power of two so both sides are at most 256
 * pixels.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存的处理类
 * 
 */
public class BitmapCache extends Activity {

	/** 主线程的Handler */
	public Handler uiHandler = new Handler();
	/** 简单类名 */
	public final String tag = getClass().getSimpleName();
	/** 使用SoftReference缓存图片; the load threads write it while the main thread reads it */
	private Map<String, SoftReference<Bitmap>> softCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/**
	 * Load threads use this to reach resources for the placeholder image.
	 */
	Context context;

	public BitmapCache(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 按缩放比例加载图片，宽高缩小到不超过256
	 * 
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public Bitmap loadBitmap(String path) throws IOException {
		// Example: a 1000x600 image needs shifts 0, 1 and 2 (1000, 500, then 250 and 150), so
		// scale is 2 and inSampleSize is 4.
		int scale = 0;
		BufferedInputStream in0 = new BufferedInputStream(
				new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only pass: it fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeStream(in0, null, options);
		in0.close();
		while ((options.outWidth >> scale) > 256
				|| (options.outHeight >> scale) > 256) {
			scale++;
		}
		// The first stream was consumed and closed, so the file is opened again for the real
		// decode.
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		options.inSampleSize = (int) Math.pow(2.0D, scale);
		options.inJustDecodeBounds = false;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		return bitmap;
	}

	/**
	 * 从缓存取图片，如果没有则开线程从文件加载，并设置回调，需要在主线程调用
	 */
	public void display(ImageView img, String filePath, final String imgUrl,
			final ImageCallback callback) {
		// If both are empty nothing happens; when both are given, filePath wins.
		if (!(TextUtils.isEmpty(filePath) && TextUtils.isEmpty(imgUrl))) {
			boolean useFile;
			final String key;
			if (!TextUtils.isEmpty(filePath)) {
				useFile = true;
				key = filePath;
			} else if (!TextUtils.isEmpty(imgUrl)) {
				useFile = false;
				key = imgUrl;
			} else {
				return;
			}
			/* 从缓存中取数据 */
			if (softCache.containsKey(key)) {
				Bitmap bmp = softCache.get(key).get();
				if (bmp != null) {
					if (callback != null) {
						// The callback runs before setImageBitmap, so the view ends up showing the
						// cached bitmap whatever the callback sets.
						callback.onImageLoaded(img, bmp, imgUrl);
					}
					img.setImageBitmap(bmp);
					return;
				}
			}
			// This clears whatever the view showed before while the new load runs.
			img.setImageBitmap(null);
			new BitmapLoadThread(this, useFile, filePath, imgUrl, key,
					callback, img).start();
		}
	}

	/**
	 * 将Bitamp加入缓存中
	 * 
	 * @param url
	 * @param bmp
	 */
	public void cacheBitmap(String url, Bitmap bmp) {
		// An empty key or a null bitmap is not stored.
		if (!TextUtils.isEmpty(url) && bmp != null) {
			// 将位图加入到缓存
			softCache.put(url, new SoftReference<Bitmap>(bmp));
		}
	}

}
