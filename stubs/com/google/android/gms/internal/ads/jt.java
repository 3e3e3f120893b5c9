// Compile-only stand-in for the Google Mobile Ads logger (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.ads;

public class jt {
    public static void f(String message) {
    }
}
