// Compile-only stand-in for Crashlytics' report file filter (invented name); no app job reaches it.
package crash;

public class ReportFilter implements java.io.FilenameFilter {
    public boolean accept(java.io.File dir, String name) {
        return false;
    }
}
