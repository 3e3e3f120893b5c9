// Compile-only stand-in for Crashlytics' report BinaryImage.Builder; no app job reaches it.
package report;

public final class BinaryImageBuilder {
    public String name;
    public long size;
    public int setFlags;
    public String uuid;
    public long baseAddress;

    public Object build() {
        throw new UnsupportedOperationException();
    }
}
