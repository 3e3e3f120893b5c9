// Compile-only stand-in for a Google Play services API client (invented name); no app job reaches it.
package client;

public class ApiClient {
    public int getMinVersion() {
        return 0;
    }
}
