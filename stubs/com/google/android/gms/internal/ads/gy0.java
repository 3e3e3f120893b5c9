// Compile-only stand-in for a Google Mobile Ads callable (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.ads;

public interface gy0 {
    x6.a_2 i_5();
}
