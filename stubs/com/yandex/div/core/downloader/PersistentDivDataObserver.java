// Compile-only stand-in for DivKit's PersistentDivDataObserver; no app job reaches it.
package com.yandex.div.core.downloader;

public interface PersistentDivDataObserver {
}
