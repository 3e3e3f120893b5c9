// Compile-only stand-in for ComponentActivity's report-fully-drawn executor (obfuscated androidx.activity name); no app job reaches it.
package component;

public class m_2 {
    public Runnable c;
}
