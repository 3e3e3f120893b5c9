// Compile-only stand-in for ViewPager2's PageAwareAccessibilityProvider (obfuscated name); no app job reaches it.
package x2;

public class k_2 {
    public q_2 f;
}
