// Compile-only stand-in for Crashlytics' CrashlyticsController (obfuscated name); no app job reaches it.
package j7;

public class m_2 {
    public static class Coordinator {
        public void p(Throwable throwable, Thread thread, String sessionId, String type, long timestamp, boolean fatal) {
        }
    }

    public Coordinator m;
    public s_2 n;

    public void c(String sessionId, Boolean fatal) {
    }

    public String d() {
        return null;
    }
}
