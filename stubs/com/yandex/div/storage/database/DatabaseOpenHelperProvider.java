// Compile-only stand-in for DivKit's DatabaseOpenHelperProvider; no app job reaches it.
package com.yandex.div.storage.database;

public interface DatabaseOpenHelperProvider {
}
