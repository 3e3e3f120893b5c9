// Compile-only stand-in for SafeIterableMap's iterator (obfuscated name); no app job reaches it.
package z;

public abstract class e_2 implements java.util.Iterator {
}
