// Compile-only stand-in for WorkManager's ConstraintListener (obfuscated name); no app job reaches it.
package e3;

public interface b_2 {
    void a(Object state);
}
