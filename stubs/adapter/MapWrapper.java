// Compile-only stand-in for a Crashlytics continuation lambda (invented name); no app job reaches it.
package adapter;

public class MapWrapper {
    public MapWrapper(int kind, Object target) {
    }
}
