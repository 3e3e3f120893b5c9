// Compile-only stand-in for a Google Mobile Ads future (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.ads;

public class tt {
    public void d(s6_2 error) {
    }
}
