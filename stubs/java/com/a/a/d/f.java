// Stand-in for the obfuscated request parameters of the HTTP/ORM library (RequestParams shape):
// a(k, v) query parameter, b(k, v) body parameter, a(k, File) file part (the body goes multipart).
package com.a.a.d;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class f {
    final List<NameValuePair> query = new ArrayList<NameValuePair>();
    final List<NameValuePair> body = new ArrayList<NameValuePair>();
    final List<Map.Entry<String, File>> files = new ArrayList<Map.Entry<String, File>>();

    public void a(String name, String value) {
        query.add(new BasicNameValuePair(name, value));
    }

    public void b(String name, String value) {
        body.add(new BasicNameValuePair(name, value));
    }

    public void a(String name, File file) {
        files.add(new AbstractMap.SimpleEntry<String, File>(name, file));
    }

    /** The body parameters. */
    public List<NameValuePair> getFilterParams() {
        return body;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        List<NameValuePair> all = new ArrayList<NameValuePair>(query);
        all.addAll(body);
        for (NameValuePair p : all) {
            if (sb.length() > 0) sb.append('&');
            sb.append(p.getName()).append('=').append(p.getValue());
        }
        for (Map.Entry<String, File> e : files) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue().getName());
        }
        return sb.toString();
    }
}
