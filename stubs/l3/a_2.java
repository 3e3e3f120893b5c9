// Compile-only stand-in for ConstraintTrackingWorker's log tag holder (obfuscated name); no app job reaches it.
package l3;

public class a_2 {
    public static String a;
}
