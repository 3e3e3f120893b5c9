// Compile-only stand-in for WorkManager's WorkLauncher (obfuscated name); no app job reaches it.
package z2;

public class c0_2 {
    public void a(v_2 token, int reason) {
    }
}
