// Compile-only stand-in for Google datatransport's CctBackendFactory (not on the class path); no app job reaches it.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
