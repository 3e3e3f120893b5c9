// Compile-only stand-in for ComponentActivity (obfuscated androidx.activity name); no app job reaches it.
package component;

public class q_2 {
    public static void _access$addObserverForBackInvoker(q_2 activity, h0_2 dispatcher) {
    }
}
