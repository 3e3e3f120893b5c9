// Compile-only stand-in for Google Play services' API settings (invented name); no app job reaches it.
package api;

public class ApiSettings {
    public ApiSettings(data.HandlerQueue queue, android.os.Looper looper) {
    }
}
