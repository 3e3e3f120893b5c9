package ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Holds what the store last reported about purchases (AboutProActivity's billing client). A
 * purchase does not make the app Pro: the licence comes only from the server's user info.
 */
public final class ResultHolder implements PurchasesUpdatedListener {
    public final int kind;
    public int responseCode;
    public List<Purchase> purchases;

    public ResultHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        this.responseCode = billingResult.getResponseCode();
        this.purchases = purchases;
    }
}
