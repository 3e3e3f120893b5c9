// Compile-only stand-in for a Google Mobile Ads load callback (invented name); no app job reaches it.
package loader;

public interface LoadCallback {
    void onLoaded(Object result);
}
