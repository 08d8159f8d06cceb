/*
 * Wraps the Universal Image Loader singleton behind one eagerly created instance. init configures
 * the library once, and the display methods build options for each call before handing the uri and
 * view to the library's displayImage, so init has to run before any display call reaches the
 * library. A null view does nothing. An empty uri is handled here without reaching the library,
 * and the placeholder is only shown when its resource id is positive.
 */
package com.drasato.llxue.common.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载类
 *
 */
public class ImageLoader {

    private static ImageLoader instance = new ImageLoader();

    private ImageLoader() {
        super();
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        // Thread priority is Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3; the disk cache limit is
        // 50 * 1024 * 1024 = 52,428,800 bytes, and disk file names are MD5 hashes of the uri.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        // Initialize ImageLoader with configuration.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    public void display(ImageView imageView, String uri, int defaultImage) {
        // One resource serves as the loading, empty and failure image, with both caches on.
        displayOptions(imageView, uri, defaultImage, defaultImage, 0, true);
    }

    public void displayOptions(ImageView imageView, String uri, int defaultImage,
                               int failImage, int emptyImage, boolean enableCache) {
        if (imageView != null) {
            if (TextUtils.isEmpty(uri)) {
                // Zero or a negative value means no placeholder, so the view keeps the image it
                // already shows.
                if (defaultImage > 0) {
                    imageView.setImageResource(defaultImage);
                }

                return;
            }
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(defaultImage)
                    .showImageForEmptyUri(defaultImage)
                    .showImageOnFail(failImage)
                    .cacheInMemory(enableCache)
                    .cacheOnDisk(enableCache)
                    .considerExifParams(true);

            DisplayImageOptions options = builder.build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options);
        }
    }

    public void displayWithCallback(final ImageView imageView, final String uri,
                                    int defaultImage, final ImageCallback callback) {
        // Without a callback nothing happens, not even the placeholder for an empty uri.
        if (callback != null && imageView != null) {
            if (TextUtils.isEmpty(uri)) {
                if (defaultImage > 0) {
                    imageView.setImageResource(defaultImage);
                }
                return;
            }
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(defaultImage)
                    .showImageForEmptyUri(defaultImage)
                    .showImageOnFail(0)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true);

            DisplayImageOptions options = builder.build();


            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options,
                    new ImageListenerAdapter(this, callback),    // listener
                    new ImageProgressAdapter(this, callback)    // progress
            );
        }
    }


    public void clearCache() {
        // Only the memory cache is cleared; files in the disk cache stay.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }
}
