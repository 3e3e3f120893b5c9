// Compile-only stand-in for a library's executor holder (invented name); no app job reaches it.
package holders;

public class ObservableHolder {
    public Object executor;
}
