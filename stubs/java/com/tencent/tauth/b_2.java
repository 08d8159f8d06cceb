// Stand-in for the QQ (Tencent) SDK answer listener under its obfuscated name: b() cancelled, a(Object) complete, a(d) error.
package com.tencent.tauth;

public interface b_2 {
    void b();

    void a(Object response);

    void a(d error);
}
