package billing;

import air.StrelkaSD.AboutProActivity;

import app.ui.AboutBillingListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;

/**
 * Kind 1: the Pro screen's connection to the store. Once connected it asks for the Pro product,
 * whose details go to AboutBillingListener; a lost connection ends the screen's busy state.
 */
public final class PurchaseCallback implements BillingClientStateListener {
    /** The store's id of the one-time Pro product. */
    public static final String PRODUCT_ID = "pro_version";

    public final int kind;
    public final AboutProActivity activity;

    public PurchaseCallback(int kind, AboutProActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build();
        activity.billingHelper.queryProductDetailsAsync(params, new AboutBillingListener(activity));
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.showProfileError();
    }
}
