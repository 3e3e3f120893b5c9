/*
 * Handles the result of the product-details query for the pro purchase and the steps that follow
 * it. onProductDetailsResponse looks only at the first product. If that product has a one-time
 * offer priced in rubles, it asks the activity for the alternative-payment flag. Every other
 * outcome shows the profile error and the waiting state. The two alias methods forward to
 * onPurchaseVerified and openRadarPage. onPurchaseVerified either ends the flow or asks for the
 * store target URL, and openRadarPage opens the radar page for that target. Both of these return
 * early once the activity is finishing or destroyed.
 */
package app.ui;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.ApiCallbacks.ApiResponseHandler;
import air.StrelkaSD.Settings.AppSettings;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import helpers.MapHelper;

public final class AboutBillingListener implements ProductDetailsResponseListener {
    /**
     * Activity whose settings, API client and UI methods every callback here reads and drives; it
     * is fixed at construction.
     */
    public final AboutProActivity activity;

    public AboutBillingListener(AboutProActivity aboutProActivity) {
        this.activity = aboutProActivity;
    }

    /**
     * The URL is built as base, then str, then the quick-login query, and test mode picks the beta
     * base. Skipping a finishing or destroyed activity avoids opening a page or starting a request
     * for a screen that is gone.
     */
    public final void openRadarPage(String str) {
        AboutProActivity aboutProActivity = activity;
        if (!aboutProActivity.isFinishing() && !aboutProActivity.isDestroyed()) {
            AppSettings appSettings = aboutProActivity.settings;
            String string = aboutProActivity.getString(appSettings.isTestMode() ? R.string.url_radar_base_beta : R.string.url_radar_base);
            // The purchase-wait flag is set before either branch, so it holds both when the page
            // opens directly and when a token is requested first.
            aboutProActivity.waitingForPurchase = true;
            // Without a stored token the page is opened directly
            if (appSettings.getAuthToken().equals("")) {
                aboutProActivity.showProfileError();
                MapHelper.openUrl(aboutProActivity, string + str + "?appQuickLoginSupported=aHP");
                return;
            }
            // With a stored token, a quick-login token is requested first, passing the app id, the
            // token and the test-mode flag. The response goes to ApiResponseHandler, which is
            // built with str and mode 7.
            aboutProActivity.apiClient.getQuickLoginToken(new ApiResponseHandler(aboutProActivity, str, activity, 7), appSettings.getAppId(), appSettings.getAuthToken(), (boolean) appSettings.isTestMode());
        }
    }

    /** AboutProActivity's name for openRadarPage (the store target from the constants). */
    public final void onStoreTargetUrl(String target) {
        openRadarPage(target);
    }

    /** AboutProActivity's name for onPurchaseVerified (the alternative-payment flag). */
    public final void onAlternativePaymentFlag(boolean flag) {
        onPurchaseVerified(flag);
    }

    /**
     * When z is true, the flow ends with the profile error and ActivityRunnable mode 4 posted to
     * the UI thread. When z is false, it goes on by fetching the store target URL.
     */
    public final void onPurchaseVerified(boolean z) {
        AboutProActivity aboutProActivity = activity;
        if (!aboutProActivity.isFinishing() && !aboutProActivity.isDestroyed()) {
            if (z) {
                aboutProActivity.showProfileError();
                aboutProActivity.runOnUiThread(new ActivityRunnable(aboutProActivity, 4));
                return;
            }
            aboutProActivity.fetchStoreTargetUrl();
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        AboutProActivity aboutProActivity = activity;
        aboutProActivity.getClass();
        List list = productDetailsResult.getProductDetailsList();
        // An empty list ends the flow the same way as a missing one-time offer or a non-ruble
        // price below.
        if (list.size() <= 0) {
            aboutProActivity.showProfileError();
            aboutProActivity.showWaitingState();
            return;
        }
        ProductDetails productDetails = (ProductDetails) list.get(0);
        ProductDetails.OneTimePurchaseOfferDetails productPricingOffer = productDetails.getOneTimePurchaseOfferDetails();
        // Products without one-time offer details, such as subscription products, return null here
        // and take the fallback.
        if (productPricingOffer != null) {
            // Offers priced in rubles go through the alternative payment flow
            if (productPricingOffer.getPriceCurrencyCode().equalsIgnoreCase("RUB")) {
                aboutProActivity.fetchAlternativePaymentFlag();
                return;
            }
        }
        // Shared fallback for a missing offer and for any currency other than rubles; the ruble
        // check ignores case, so "rub" matches as well.
        aboutProActivity.showProfileError();
        aboutProActivity.showWaitingState();
    }
}
