package util.suppressed;

import java.lang.reflect.Method;

public abstract class SuppressedMethods {
    /**
     * A reference to the {@code Throwable.addSuppressed(Throwable)} method, if available, or
     * null if not found.
     */
    public static final Method addSuppressedMethod;

    static {
        Method addSuppressed = null;

        // getMethods returns public methods only, inherited ones included, and addSuppressed is
        // public on Throwable.
        Method[] methods = Throwable.class.getMethods();
        for (Method method : methods) {
            if ("addSuppressed".equals(method.getName())) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                // Only the exact single Throwable parameter matches, so an overload is never
                // picked.
                if (parameterTypes.length == 1 && parameterTypes[0] == Throwable.class) {
                    addSuppressed = method;
                    break;
                }
            }
        }

        // Stays null when the runtime's Throwable has no such method.
        addSuppressedMethod = addSuppressed;
        // Looks up getSuppressed; the result is not kept.
        for (Method method : methods) {
            if ("getSuppressed".equals(method.getName())) {
                break;
            }
        }
    }

}
