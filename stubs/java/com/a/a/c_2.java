// Stand-in for the obfuscated upgrade listener of the HTTP/ORM library (DbUpgradeListener shape).
package com.a.a;

public interface c_2 {
    void a(a_2 db, int oldVersion, int newVersion);
}
