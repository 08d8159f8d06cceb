// Stand-in for the obfuscated synchronous response of the HTTP/ORM library (ResponseStream shape): a() reads the body.
package com.a.a.d;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class i {
    private final HttpURLConnection connection;

    public i(com.a.a.d.b.d method, String url, f params, int connectTimeout, int readTimeout) throws IOException {
        this.connection = c_2.open(method, url, params == null ? new f() : params, connectTimeout, readTimeout);
    }

    public String a() throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
