// Compile-only stand-in for DivKit's ValueValidator; no app job reaches it.
package com.yandex.div.internal.parser;

public interface ValueValidator {
    boolean isValid(Object value);
}
