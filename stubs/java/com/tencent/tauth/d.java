// Stand-in for the QQ (Tencent) SDK error answer under its obfuscated name.
package com.tencent.tauth;

public class d {
}
