// Stand-in for the obfuscated analytics SDK (page resume/pause): records nothing.
package com.f.a;

import android.content.Context;

public class b_2 {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
