// Stand-in for Google Play Billing's ProductDetails (com.android.billingclient:billing), which can't be had here.
package com.android.billingclient.api;

/** A product as the store lists it. */
public final class ProductDetails {
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    /** null for a product that is not sold once (a subscription). */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /** The price offer of a one-time product. */
    public static final class OneTimePurchaseOfferDetails {
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
