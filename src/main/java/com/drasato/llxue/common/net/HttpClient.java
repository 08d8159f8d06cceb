/*
 * Static front for one shared e_2 instance, set up once in the static initializer before any
 * method runs, so every HttpClient call uses the same instance and setup. GET and POST pass the
 * method constant, uri, optional params and callback. getSync returns a String directly and
 * declares IOException.
 */
package com.drasato.llxue.common.net;

import com.a.a.d.c_2;
import com.a.a.d.f;
import com.a.a.e_2;

import java.io.File;
import java.io.IOException;

public class HttpClient {

    private static e_2 client = new e_2();

    static {
        client.a(30 * 1000);
        client.b(30 * 1000);
    }

    public static c_2<?> get(String uri, com.a.a.d.a.d<?> callback) {
        return client.a(com.a.a.d.b.d.GET, uri, callback);
    }

    public static c_2<?> get(String uri, f params, com.a.a.d.a.d<?> callback) {
        return client.a(com.a.a.d.b.d.GET, uri, params, callback);
    }

    public static c_2<?> download(String uri, String target, boolean autoResume, boolean autoRename, com.a.a.d.a.d<File> callback) {
        return client.a(uri, target, autoResume, autoRename, callback);
    }

    public static String getSync(String uri, f params) throws IOException {
        return client.a(com.a.a.d.b.d.GET, uri, params).a();
    }

    public static c_2<?> post(String uri, f params, com.a.a.d.a.d<?> callback) {
        return client.a(com.a.a.d.b.d.POST, uri, params, callback);
    }

}
