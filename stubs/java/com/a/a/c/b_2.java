// Stand-in for the obfuscated database failure of the HTTP/ORM library (DbException shape).
package com.a.a.c;

public class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause);
    }
}
