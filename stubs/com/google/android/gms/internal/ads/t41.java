// Compile-only stand-in for a Google Mobile Ads interface (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.ads;

public interface t41 {
}
