// Stand-in for the obfuscated request callback of the HTTP/ORM library (RequestCallBack shape).
// b() start, a(total, current, isUploading) progress, a(h) success, a(c_2, msg) failure; all on the main thread.
package com.a.a.d.a;

public abstract class d<T> {
    public void b() {
    }

    public void a(long total, long current, boolean isUploading) {
    }

    public abstract void a(com.a.a.d.h<T> response);

    public abstract void a(com.a.a.c.c_2 error, String msg);
}
