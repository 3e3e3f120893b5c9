// Compile-only stand-in for an AppMetrica internal comparator (obfuscated name); no app job reaches it.
package io.appmetrica.analytics.impl;

public class Jg {
    public static int a(Jg comparator, Ag first, Ag second) {
        return 0;
    }
}
