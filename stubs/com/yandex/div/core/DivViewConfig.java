// Compile-only stand-in for DivKit's DivViewConfig; no app job reaches it.
package com.yandex.div.core;

public interface DivViewConfig {
}
