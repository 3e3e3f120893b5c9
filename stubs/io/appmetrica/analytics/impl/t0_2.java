// Compile-only stand-in for an AppMetrica internal (obfuscated name); no app job reaches it.
package io.appmetrica.analytics.impl;

public class t0_2 {
    public void o() {
    }
}
