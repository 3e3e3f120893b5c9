// Compile-only stand-in for DivKit's Cancelable; no app job reaches it.
package com.yandex.div.histogram.util;

public interface Cancelable {
}
