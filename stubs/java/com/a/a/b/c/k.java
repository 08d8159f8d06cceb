// Stand-in for the obfuscated where clause of the HTTP/ORM library (WhereBuilder shape): a(column, op, value).
package com.a.a.b.c;

public class k {
    final String sql;
    final Object value;

    private k(String sql, Object value) {
        this.sql = sql;
        this.value = value;
    }

    public static k a(String column, String op, Object value) {
        return new k("\"" + column + "\" " + op + " ?", value);
    }
}
