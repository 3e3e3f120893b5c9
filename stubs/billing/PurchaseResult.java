// Compile-only stand-in for a billing library's purchases result (invented name); no app job reaches it.
package billing;

public class PurchaseResult {
    public int responseCode;
    public java.util.List purchases;
}
