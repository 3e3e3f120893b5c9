// Compile-only stand-in for Crashlytics' CrashlyticsReportJsonTransform; no app job reaches it.
package json.dispatch;

import android.util.JsonReader;

import java.util.List;

public final class ReportJson {
    public static final Encoder ENCODER = null;

    public static Object parseObject(JsonReader in) {
        throw new UnsupportedOperationException();
    }

    public static List parseList(JsonReader in, JsonObjectReader reader) {
        throw new UnsupportedOperationException();
    }

    public static Object parseFrame(JsonReader in) {
        throw new UnsupportedOperationException();
    }

    /** Stands for firebase-encoders' DataEncoder. */
    public interface Encoder {
        String encode(Object value);
    }
}
