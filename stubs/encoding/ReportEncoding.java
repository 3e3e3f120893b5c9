// Compile-only stand-in for a Firebase proto encoder holder; no app job reaches it.
package encoding;

import com.google.android.gms.internal.play_billing.ReportHelper;

public final class ReportEncoding {
    public static final ReportHelper ENCODER = null;
}
