// Compile-only stand-in for an AppMetrica internal value (obfuscated name); no app job reaches it.
package io.appmetrica.analytics.impl;

public class Ag {
}
