// Stand-in for Google Play Billing's BillingResult (com.android.billingclient:billing), which can't be had here.
package com.android.billingclient.api;

/** The store's answer code (BillingClient.BillingResponseCode). */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
