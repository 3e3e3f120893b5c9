// Compile-only stand-in for DivKit's DivPreloader; no app job reaches it.
package com.yandex.div.core;

public final class DivPreloader {
    public static void a(boolean hasErrors) {
        throw new UnsupportedOperationException();
    }

    public interface Callback {
        void finish(boolean hasErrors);
    }
}
