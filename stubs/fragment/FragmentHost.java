// Compile-only stand-in for AndroidX Fragment's FragmentManager (invented name); no app job reaches it.
package fragment;

public class FragmentHost {
}
