// Compile-only stand-in for Google Mobile Ads' shaded Volley Response.ErrorListener (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.ads;

public interface q6_2 {
    void f(s6_2 error);
}
