// Stand-in for the obfuscated HTTP client of the HTTP/ORM library (HttpUtils shape): a(int)/b(int) timeouts,
// a(method, url[, params], callback) send, a(url, target, autoResume, autoRename, callback) download,
// a(method, url, params) synchronous send.
package com.a.a;

import com.a.a.d.c_2;
import com.a.a.d.f;
import com.a.a.d.i;

import java.io.File;
import java.io.IOException;

public class e_2 {
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public void a(int timeout) {
        connectTimeout = timeout;
    }

    public void b(int timeout) {
        readTimeout = timeout;
    }

    public <T> c_2<T> a(com.a.a.d.b.d method, String url, com.a.a.d.a.d<T> callback) {
        return a(method, url, null, callback);
    }

    public <T> c_2<T> a(com.a.a.d.b.d method, String url, f params, com.a.a.d.a.d<T> callback) {
        return new c_2<T>(method, url, params, callback, null, connectTimeout, readTimeout);
    }

    /** Downloads to target (a fresh copy each time; the flags are accepted as the callers pass them). */
    public c_2<File> a(String url, String target, boolean autoResume, boolean autoRename,
                       com.a.a.d.a.d<File> callback) {
        return new c_2<File>(com.a.a.d.b.d.GET, url, null, callback, new File(target), connectTimeout, readTimeout);
    }

    public i a(com.a.a.d.b.d method, String url, f params) throws IOException {
        return new i(method, url, params, connectTimeout, readTimeout);
    }
}
