// Compile-only stand-in for DivKit's JsonFieldParser; no app job reaches it.
package com.yandex.div.internal.parser;

public final class JsonFieldParser {
    public static boolean a(String value) {
        throw new UnsupportedOperationException();
    }
}
