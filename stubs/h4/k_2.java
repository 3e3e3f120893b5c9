// Compile-only stand-in for Google Mobile Ads' internal singleton (obfuscated name); no app job reaches it.
package h4;

public class k_2 {
    public static k_2 A;
    public k4.m0_2 c;
}
