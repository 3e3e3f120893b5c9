// Compile-only stand-in for datatransport's TransportContext (obfuscated name); no app job reaches it.
package s3;

public class j_2 {
}
