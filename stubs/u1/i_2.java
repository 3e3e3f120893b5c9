// Compile-only stand-in for AndroidX EmojiTextViewHelper (obfuscated name); no app job reaches it.
package u1;

public class i_2 {
    public i_2(android.widget.TextView textView) {
    }
}
