// Compile-only stand-in for DivKit's AssertionErrorHandler; no app job reaches it.
package com.yandex.div.internal;

public interface AssertionErrorHandler {
}
