// Compile-only stand-in for WorkManager's TimeLimiter (obfuscated name); no app job reaches it.
package a3;

public class d_2 {
    public Object c;
}
