// Compile-only stand-in for a Google measurement registration interface (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.measurement;

public interface c0_2 {
    request.RequestBuilder d(n_2 callback);
}
