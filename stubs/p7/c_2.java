// Compile-only stand-in for Crashlytics' ReportQueue (obfuscated name); no app job reaches it.
package p7;

public class c_2 {
    public s3.s_2 h;
}
