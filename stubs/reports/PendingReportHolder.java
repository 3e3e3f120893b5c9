// Compile-only stand-in for Crashlytics' UserMetadata.SerializeableKeysMap (invented name); no app job reaches it.
package reports;

public class PendingReportHolder {
    public Object pendingWrite;
    public Object keysRef;
    public Object metadata;
    public boolean internal;
}
