// Stand-in for the obfuscated analytics SDK (app key setup): records nothing.
package com.f.a;

public class a_2 {
    public static void a(String appKey) {
    }
}
