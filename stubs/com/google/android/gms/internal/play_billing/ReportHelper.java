// Compile-only stand-in for a Crashlytics report builder and Firebase encoder kept under this name; no app job reaches it.
package com.google.android.gms.internal.play_billing;

import java.io.IOException;
import java.io.OutputStream;

public final class ReportHelper {
    public String libraryName;
    public String arch;
    public String buildId;

    public ReportHelper(int kind) {
    }

    public Object build() {
        throw new UnsupportedOperationException();
    }

    public void encode(Object value, OutputStream out) throws IOException {
        throw new UnsupportedOperationException();
    }
}
