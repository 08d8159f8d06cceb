// Stand-in for the obfuscated Universal Image Loader ImageLoader: hands on to the real UIL 1.9.5 singleton.
package com.c.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class g_2 {
    private static final g_2 instance = new g_2();

    public static g_2 a() {
        return instance;
    }

    /** init */
    public void a(j config) {
        ImageLoader.getInstance().init(config.config);
    }

    /** displayImage */
    public void a(String uri, ImageView view, d_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }

    /** displayImage with listeners */
    public void a(String uri, ImageView view, d_2 options, final com.c.a.b.f.a_2 listener,
                  final com.c.a.b.f.b_2 progress) {
        ImageLoader.getInstance().displayImage(uri, view, options.options, new ImageLoadingListener() {
            public void onLoadingStarted(String u, View v) {
                listener.a(u, v);
            }

            public void onLoadingFailed(String u, View v, FailReason reason) {
                listener.a(u, v, new com.c.a.b.a.b_2(reason));
            }

            public void onLoadingComplete(String u, View v, Bitmap bitmap) {
                listener.a(u, v, bitmap);
            }

            public void onLoadingCancelled(String u, View v) {
                listener.b(u, v);
            }
        }, new ImageLoadingProgressListener() {
            public void onProgressUpdate(String u, View v, int current, int total) {
                progress.a(u, v, current, total);
            }
        });
    }

    /** loadImageSync */
    public Bitmap a(String uri) {
        return ImageLoader.getInstance().loadImageSync(uri);
    }

    /** clearMemoryCache */
    public void b() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    /** pause */
    public void c() {
        ImageLoader.getInstance().pause();
    }

    /** resume */
    public void d() {
        ImageLoader.getInstance().resume();
    }
}
