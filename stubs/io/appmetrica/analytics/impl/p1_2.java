// Compile-only stand-in for an AppMetrica internal (obfuscated name); no app job reaches it.
package io.appmetrica.analytics.impl;

public class p1_2 {
    public static void a(Object[] args) {
    }

    public void e() {
    }
}
