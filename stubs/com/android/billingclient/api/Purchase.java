// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing), which can't be had here.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** A completed purchase of one product. */
public final class Purchase {
    private final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }
}
