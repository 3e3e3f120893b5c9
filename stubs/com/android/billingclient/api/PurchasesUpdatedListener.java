// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing), which can't be had here.
package com.android.billingclient.api;

import java.util.List;

/** Hears of purchases the store has completed. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
