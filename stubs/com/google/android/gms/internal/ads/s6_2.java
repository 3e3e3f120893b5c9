// Compile-only stand-in for Google Mobile Ads' shaded VolleyError (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.ads;

public class s6_2 extends Exception {
}
