// Stand-in for Google Play Billing's ProductDetailsResponseListener (com.android.billingclient:billing), which can't be had here.
package com.android.billingclient.api;

/** Hears the answer to BillingClient.queryProductDetailsAsync. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
