// Compile-only stand-in for Crashlytics' CrashlyticsReportPersistence (invented name); no app job reaches it.
package persistence;

public class ReportPersistence {
    public FileStore store;

    public static void deleteFiles(java.util.List files) {
    }
}
