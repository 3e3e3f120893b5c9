// Compile-only stand-in for Crashlytics' report Thread.Builder; no app job reaches it.
package report;

import java.util.List;

public final class ThreadBuilder {
    public List frames;
    public String name;
    public int importance;
    public int setFlags;

    public Object build() {
        throw new UnsupportedOperationException();
    }
}
