/*
 * Dispatches taps on the about-pro screen by action code. Code 0 closes the activity, 1 starts a
 * purchase, 2 opens the purchase-restore help page, and any other code, negatives included, opens
 * the profile login screen. For a purchase, ActivityRunnable mode 1 is posted first. The billing
 * client is then created once and kept on the activity, and a connection is started whose setup
 * result goes to PurchaseCallback mode 1.
 */
package app.ui;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.ProfileLoginActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import billing.PurchaseCallback;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import helpers.MapHelper;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; each tap reads it again to choose the branch.
     */
    public final int action;
    public final AboutProActivity activity;

    public AboutClickListener(AboutProActivity aboutProActivity, int action) {
        this.action = action;
        this.activity = aboutProActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            case 1:
                AboutProActivity aboutProActivity = activity;
                aboutProActivity.getClass();
                aboutProActivity.runOnUiThread(new ActivityRunnable(aboutProActivity, 1));
                // The billing client is built lazily on first use
                if (aboutProActivity.billingHelper == null) {
                    BillingClient.Builder purchaseFlowBuilder = BillingClient.newBuilder(aboutProActivity);
                    // Pending purchases are allowed for one-time products only.
                    PendingPurchasesParams billingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
                    purchaseFlowBuilder.enablePendingPurchases(billingParams);
                    // Purchase updates from the client go to the activity's resultHolder, so the
                    // listener must be set before build().
                    purchaseFlowBuilder.setListener(aboutProActivity.resultHolder);
                    aboutProActivity.billingHelper = purchaseFlowBuilder.build();
                }
                // A connection is started on every tap, including when the client already exists
                // from an earlier tap.
                aboutProActivity.billingHelper.startConnection(new PurchaseCallback(1, aboutProActivity));
                return;
            case 2:
                Context context = activity;
                // Opens the restore URL with the help menu string as its title; the trailing true
                // is passed through to MapHelper.
                MapHelper.openUrl(context, context.getString(R.string.url_google_play_purchase_restore), context.getString(R.string.menu_help), true);
                return;
            default:
                AboutProActivity aboutProActivity2 = activity;
                aboutProActivity2.getClass();
                aboutProActivity2.startActivity(new Intent(aboutProActivity2, ProfileLoginActivity.class));
        }
    }
}
