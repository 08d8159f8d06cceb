// Stand-in for the QQ (Tencent) SDK error answer.
package com.tencent.tauth;

public class UiError {
}
