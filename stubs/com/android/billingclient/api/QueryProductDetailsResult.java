// Stand-in for Google Play Billing's QueryProductDetailsResult (com.android.billingclient:billing), which can't be had here.
package com.android.billingclient.api;

import java.util.List;

/** The products the store listed, in the order they were asked for. */
public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
