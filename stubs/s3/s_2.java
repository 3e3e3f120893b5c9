// Compile-only stand-in for datatransport's TransportImpl (obfuscated name); no app job reaches it.
package s3;

public class s_2 {
    public static class Context {
        public j_2 c(p3.d_2 priority) {
            return null;
        }
    }

    public Context a;
}
