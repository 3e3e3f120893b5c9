// Compile-only stand-in for DivKit's LoadReference; no app job reaches it.
package com.yandex.div.core.images;

public interface LoadReference {
}
