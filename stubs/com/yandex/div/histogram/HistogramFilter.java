// Compile-only stand-in for DivKit's HistogramFilter; no app job reaches it.
package com.yandex.div.histogram;

public interface HistogramFilter {
    final class Companion {
        public static boolean a(String histogramName) {
            throw new UnsupportedOperationException();
        }

        public static boolean b(String histogramName) {
            throw new UnsupportedOperationException();
        }
    }
}
