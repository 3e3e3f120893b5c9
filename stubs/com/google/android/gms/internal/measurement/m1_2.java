// Compile-only stand-in for a GMS measurement intent handler (obfuscated name); no app job reaches it.
package com.google.android.gms.internal.measurement;

public class m1_2 {
    public void a(android.content.Intent intent) {
    }
}
