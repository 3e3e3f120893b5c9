// Compile-only stand-in for AndroidX ViewPager2 (obfuscated name); no app job reaches it.
package x2;

public interface q_2 {
    boolean s = false;

    int getCurrentItem();

    void e(int item, boolean smooth);
}
