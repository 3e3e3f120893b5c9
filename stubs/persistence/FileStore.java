// Compile-only stand-in for Crashlytics' FileStore (invented name); no app job reaches it.
package persistence;

public class FileStore {
    public Object reportsDir;
    public Object priorityReportsDir;
    public Object nativeReportsDir;

    public static java.util.List safeList(Object[] files) {
        return null;
    }
}
