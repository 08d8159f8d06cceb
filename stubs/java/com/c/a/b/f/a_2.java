// Stand-in for the obfuscated Universal Image Loader ImageLoadingListener (UIL 1.9.5 shape).
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
    /** started */
    void a(String imageUri, View view);

    /** complete */
    void a(String imageUri, View view, Bitmap loadedImage);

    /** failed */
    void a(String imageUri, View view, com.c.a.b.a.b_2 failReason);

    /** cancelled */
    void b(String imageUri, View view);
}
