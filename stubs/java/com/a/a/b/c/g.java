// Stand-in for the obfuscated query of the HTTP/ORM library (Selector shape): a(Class) from, a(k) where.
package com.a.a.b.c;

public class g {
    private final Class<?> type;
    private k where;

    private g(Class<?> type) {
        this.type = type;
    }

    public static g a(Class<?> type) {
        return new g(type);
    }

    public g a(k where) {
        this.where = where;
        return this;
    }

    public Class<?> getEntityType() {
        return type;
    }

    /** The WHERE part ("" when none); its value goes in whereArgs(). */
    public String whereSql() {
        return where == null ? "" : " WHERE " + where.sql;
    }

    public String[] whereArgs() {
        return where == null ? null : new String[]{String.valueOf(where.value)};
    }
}
