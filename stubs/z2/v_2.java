// Compile-only stand-in for WorkManager's StartStopToken (obfuscated name); no app job reaches it.
package z2;

public class v_2 {
}
