// Compile-only stand-in for Crashlytics' CrashlyticsReportJsonTransform.ObjectParser; no app job reaches it.
package json.dispatch;

import android.util.JsonReader;

import java.io.IOException;

public interface JsonObjectReader {
    Object readJson(JsonReader in) throws IOException;
}
