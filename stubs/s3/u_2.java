// Compile-only stand-in for datatransport's TransportRuntime (obfuscated name); no app job reaches it.
package s3;

public class u_2 {
    public static class Uploader {
        public void a(j_2 context, int attempt) {
        }
    }

    public Uploader d;

    public static u_2 a() {
        return null;
    }
}
