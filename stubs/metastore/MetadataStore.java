// Compile-only stand-in for Crashlytics' MetaDataStore (invented name); no app job reaches it.
package metastore;

public class MetadataStore {
    public void writeKeys(String sessionId, java.util.Map keys, boolean internal) {
    }
}
