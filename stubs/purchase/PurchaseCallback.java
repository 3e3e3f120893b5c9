// Compile-only stand-in for a billing library's purchases listener (invented name); no app job reaches it.
package purchase;

public interface PurchaseCallback {
}
