// Compile-only stand-in for AndroidX Core's FontProvider ContentQueryWrapper (obfuscated name); no app job reaches it.
package c1;

public interface c_2 {
    android.database.Cursor h(android.net.Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
