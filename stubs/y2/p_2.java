// Compile-only stand-in for WorkManager's Result.Retry (obfuscated name); no app job reaches it.
package y2;

public class p_2 {
}
