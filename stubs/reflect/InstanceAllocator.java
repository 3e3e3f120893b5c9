// Compile-only stand-in for Gson's UnsafeAllocator (invented name); no app job reaches it.
package reflect;

public class InstanceAllocator {
    public static InstanceAllocator INSTANCE;

    public Object newInstance(Class type) throws Exception {
        return null;
    }
}
