// Compile-only stand-in for Crashlytics' CrashlyticsReport; no app job reaches it.
package report;

import java.nio.charset.Charset;

public final class CrashReport {
    public static final Charset CHARSET = null;
}
