// Compile-only stand-in for DivKit's JsonTopologicalSorting; no app job reaches it.
package com.yandex.div.internal.parser;

public final class JsonTopologicalSorting {
    public static boolean a(String value) {
        throw new UnsupportedOperationException();
    }
}
