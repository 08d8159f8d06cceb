// Stand-in for the obfuscated Universal Image Loader Md5FileNameGenerator: the real one from UIL 1.9.5.
package com.c.a.a.a.b;

public class c_2 extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
