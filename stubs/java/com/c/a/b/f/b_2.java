// Stand-in for the obfuscated Universal Image Loader ImageLoadingProgressListener (UIL 1.9.5 shape).
package com.c.a.b.f;

import android.view.View;

public interface b_2 {
    void a(String imageUri, View view, int current, int total);
}
