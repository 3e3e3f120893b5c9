// Compile-only stand-in for ActivityCompat.recreate's helper state (invented name); no app job reaches it.
package recreation;

public class ActivityHelper {
    public static int flags;
}
