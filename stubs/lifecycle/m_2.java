// Compile-only stand-in for Lifecycle.Event (obfuscated androidx.lifecycle name); no app job reaches it.
package lifecycle;

public enum m_2 {
    ON_PAUSE, ON_STOP
}
