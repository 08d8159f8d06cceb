// Stand-in for the obfuscated HTTP failure of the HTTP/ORM library (HttpException shape).
package com.a.a.c;

public class c_2 extends Exception {
    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
