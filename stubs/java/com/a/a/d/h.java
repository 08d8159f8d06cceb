// Stand-in for the obfuscated response of the HTTP/ORM library (ResponseInfo shape): field a is the result.
package com.a.a.d;

public class h<T> {
    public final T a;

    public h(T result) {
        this.a = result;
    }
}
