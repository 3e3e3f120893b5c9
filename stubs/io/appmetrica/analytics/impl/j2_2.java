// Compile-only stand-in for an AppMetrica internal (obfuscated name); no app job reaches it.
package io.appmetrica.analytics.impl;

public class j2_2 {
    public static void a(j2_2 target) {
    }
}
