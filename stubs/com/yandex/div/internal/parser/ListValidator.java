// Compile-only stand-in for DivKit's ListValidator; no app job reaches it.
package com.yandex.div.internal.parser;

import java.util.List;

public interface ListValidator {
    boolean isValid(List list);
}
