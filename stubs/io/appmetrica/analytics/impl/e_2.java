// Compile-only stand-in for an AppMetrica internal runnable (obfuscated name); no app job reaches it.
package io.appmetrica.analytics.impl;

public class e_2 {
    public void a() {
    }
}
