// Compile-only stand-in for a Google Mobile Ads callable (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.ads;

public interface gy0 {
    com.google.common.util.concurrent.ListenableFuture i_5();
}
