// Stand-in for the obfuscated request handle of the HTTP/ORM library (HttpHandler shape): runs one request
// over HttpURLConnection on a worker thread and reports to the callback on the main thread.
package com.a.a.d;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one request on a pool of three worker threads and posts start, progress, success and
 * failure to the callback on the main thread. Unlike the library's handler it has no cancel call,
 * so once started a request cannot be stopped by the caller.
 */
public class c_2<T> implements Runnable {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    private final com.a.a.d.b.d method;
    private final String url;
    private final f params;
    private final com.a.a.d.a.d<T> callback;
    private final File target;
    private final int connectTimeout, readTimeout;
    private final Handler main = new Handler(Looper.getMainLooper());

    public c_2(com.a.a.d.b.d method, String url, f params, com.a.a.d.a.d<T> callback, File target,
               int connectTimeout, int readTimeout) {
        this.method = method;
        this.url = url;
        this.params = params == null ? new f() : params;
        this.callback = callback;
        this.target = target;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        main.post(new Runnable() {
            public void run() {
                c_2.this.callback.b();
            }
        });
        POOL.submit(this);
    }

    /** Opens the connection and sends the parameters; the caller reads the answer. */
    static HttpURLConnection open(com.a.a.d.b.d method, String url, f params, int connectTimeout,
                                  int readTimeout) throws IOException {
        List<NameValuePair> inUrl = new ArrayList<NameValuePair>(params.query);
        if (method == com.a.a.d.b.d.GET) inUrl.addAll(params.body);
        String full = url;
        if (!inUrl.isEmpty()) full += (url.contains("?") ? "&" : "?") + encode(inUrl);
        HttpURLConnection c = (HttpURLConnection) new URL(full).openConnection();
        c.setConnectTimeout(connectTimeout);
        c.setReadTimeout(readTimeout);
        c.setRequestMethod(method.name());
        if (method == com.a.a.d.b.d.POST) {
            c.setDoOutput(true);
            if (params.files.isEmpty()) {
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(encode(params.body).getBytes("UTF-8"));
                }
            } else {
                String boundary = "----llxue" + System.nanoTime();
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = c.getOutputStream()) {
                    for (NameValuePair p : params.body) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
                                + "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                    for (Map.Entry<String, File> e : params.files) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"; filename=\"" + e.getValue().getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        out.write(java.nio.file.Files.readAllBytes(e.getValue().toPath()));
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                }
            }
        }
        return c;
    }

    private static String encode(List<NameValuePair> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : pairs) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        HttpURLConnection c = null;
        try {
            c = open(method, url, params, connectTimeout, readTimeout);
            int status = c.getResponseCode();
            if (status / 100 != 2) {
                InputStream err = c.getErrorStream();
                String msg = err == null ? c.getResponseMessage() : new String(err.readAllBytes(), "UTF-8");
                fail(new com.a.a.c.c_2(status + " " + c.getResponseMessage(), null), msg);
                return;
            }
            final long total = c.getContentLengthLong();
            Object result;
            try (InputStream in = c.getInputStream()) {
                if (target != null) {
                    File parent = target.getParentFile();
                    if (parent != null) parent.mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        long current = 0;
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            current += n;
                            final long now = current;
                            // Progress is posted once per chunk written, and only while
                            // downloading to a file, with isUploading always false. Plain and
                            // multipart requests get no progress calls here, whereas the library
                            // also reports upload progress for multipart bodies.
                            main.post(new Runnable() {
                                public void run() {
                                    callback.a(total, now, false);
                                }
                            });
                        }
                    }
                    result = target;
                } else {
                    result = new String(in.readAllBytes(), "UTF-8");
                }
            }
            final h<T> response = new h<T>((T) result);
            main.post(new Runnable() {
                public void run() {
                    callback.a(response);
                }
            });
        } catch (IOException e) {
            fail(new com.a.a.c.c_2(e.getMessage(), e), e.getMessage());
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private void fail(final com.a.a.c.c_2 error, final String msg) {
        main.post(new Runnable() {
            public void run() {
                callback.a(error, msg);
            }
        });
    }
}
