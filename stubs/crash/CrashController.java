// Compile-only stand-in for Crashlytics' CrashlyticsController (invented name); no app job reaches it.
package crash;

public class CrashController {
    public static ReportFilter REPORT_FILTER;
    public config.DataCollectionConfig dataCollection;
    public Worker worker;
    public Storage storage;
    public Coordinator reportingCoordinator;
    public async.CompletionSource unsentReportsTask;

    public static class Worker {
        public java.util.concurrent.Executor executor;
    }

    public static class Storage {
        public Object rootDir;
    }

    public static class Coordinator {
        public Object persistence;
    }
}
