// Compile-only stand-in for Google datatransport's TransportBackendDiscovery service (not on the class path); no app job reaches it.
package com.google.android.datatransport.runtime.backends;

public class TransportBackendDiscovery {
}
