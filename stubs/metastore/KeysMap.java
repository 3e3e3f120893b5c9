// Compile-only stand-in for Crashlytics' KeysMap (invented name); no app job reaches it.
package metastore;

public class KeysMap {
    public java.util.Map getKeys() {
        return null;
    }
}
