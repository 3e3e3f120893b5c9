// Compile-only stand-in for ActivityRecreator's reflected members (invented name); no app job reaches it.
package recreation;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RecreateHelper {
    public static Class threadClass;
    public static Method relaunchMethod;
    public static Method performStopLegacyMethod;
    public static Method performStopMethod;
    public static Field tokenField;
    public static Field mainThreadField;
    public static Handler mainHandler;
}
