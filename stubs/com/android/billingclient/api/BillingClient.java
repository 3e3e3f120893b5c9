// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which can't be had here.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's line to the store. The store here connects and lists every product asked for, priced
 * in the device locale's currency, but takes no payment: no purchase is made unless a test makes one
 * with completePurchaseForTest. Replies come on the main thread.
 */
public final class BillingClient {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Connects at once: the listener hears OK. */
    public void startConnection(BillingClientStateListener stateListener) {
        mainThread.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** Lists each product; a one-time product has one offer, in the currency of the device's locale. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        String currency = NumberFormat.getCurrencyInstance().getCurrency().getCurrencyCode();
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(ProductType.INAPP.equals(product.getProductType()) ? new ProductDetails.OneTimePurchaseOfferDetails(currency) : null));
        }
        mainThread.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), new QueryProductDetailsResult(details)));
    }

    /** Test hook, for test code only: a purchase of productId reaches the purchases listener as a paid one. */
    public void completePurchaseForTest(String productId) {
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(new Purchase(productId)));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /** The store here has no pending purchases, so the parameters change nothing. */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    public @interface BillingResponseCode {
        int OK = 0;
    }
}
