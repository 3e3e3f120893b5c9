// Compile-only stand-in for WorkManager's Data (invented name); no app job reaches it.
package data;

public class WorkProgress {
    public java.util.Map a;
}
