// Compile-only stand-in for Car App's car-connection query holder (obfuscated name); no app job reaches it.
package f;

public class d_2 {
    public static android.net.Uri b;
    public android.content.Context a;
}
