// Compile-only stand-in for DivKit's JsonParsers; no app job reaches it.
package com.yandex.div.internal.parser;

import java.util.List;

public final class JsonParsers {
    public static boolean a(List list) {
        throw new UnsupportedOperationException();
    }

    public static boolean c(String value) {
        throw new UnsupportedOperationException();
    }

    public static boolean d(Object value) {
        throw new UnsupportedOperationException();
    }
}
