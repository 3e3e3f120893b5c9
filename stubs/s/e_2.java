// Compile-only stand-in for datatransport's Logging (obfuscated name); no app job reaches it.
package s;

public class e_2 {
    public static String r(String tag) {
        return tag;
    }
}
