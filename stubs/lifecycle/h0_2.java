// Compile-only stand-in for ProcessLifecycleOwner (obfuscated androidx.lifecycle name); no app job reaches it.
package lifecycle;

import androidx.lifecycle.Lifecycle;

public class h0_2 {
    public static class Registry {
        public void c(Lifecycle.Event event) {
        }
    }

    public static h0_2 j;
    public int b;
    public int c;
    public boolean d;
    public boolean e;
    public Registry g;
}
