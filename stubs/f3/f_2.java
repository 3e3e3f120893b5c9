// Compile-only stand-in for WorkManager's ConstraintTracker (obfuscated name); no app job reaches it.
package f3;

public class f_2 {
    public Object e;
}
