// Compile-only stand-in for WorkManager's WorkerWrapper (obfuscated name); no app job reaches it.
package z2;

public class i0_2 {
    public j3.i_2 r;
}
