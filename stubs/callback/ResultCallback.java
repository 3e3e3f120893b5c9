// Compile-only stand-in for a library callback interface (invented name); no app job reaches it.
package callback;

public interface ResultCallback {
}
