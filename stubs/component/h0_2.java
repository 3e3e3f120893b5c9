// Compile-only stand-in for OnBackPressedDispatcher (obfuscated androidx.activity name); no app job reaches it.
package component;

public class h0_2 {
}
