// Compile-only stand-in for Crashlytics' CrashlyticsCore (obfuscated name); no app job reaches it.
package j7;

public class q_2 {
    public m_2 g;
}
