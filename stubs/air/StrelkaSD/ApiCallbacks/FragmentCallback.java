// Compile-only stand-in for an AndroidX Fragment lifecycle callback (invented name); no app job reaches it.
package air.StrelkaSD.ApiCallbacks;

public class FragmentCallback {
    public FragmentCallback(Object handler, fragment.FragmentHost host, int kind) {
    }
}
