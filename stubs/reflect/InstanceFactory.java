// Compile-only stand-in for Gson's ObjectConstructor (invented name); no app job reaches it.
package reflect;

public interface InstanceFactory {
    Object construct();
}
