// Compile-only stand-in for a Google measurement callback (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.measurement;

public class n_2 {
}
