// Compile-only stand-in for a Google measurement registry (invented name); no app job reaches it.
package request;

public class RequestBuilder {
    public void register(String name, com.google.android.gms.internal.measurement.n_2 callback) {
    }
}
