package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutProActivityTest extends ServerTest {

    @Test
    public void buyAnswersUnpaidAndProStaysOff() {
        AboutProActivity activity = Robolectric.buildActivity(AboutProActivity.class).setup().get();
        activity.downloadButton.performClick();
        await(() -> activity.downloadButton.isEnabled());
        // Only a purchase the store reports (here made by the test) reaches the app, and it
        // doesn't make it Pro: that comes from the server's user info alone.
        activity.billingHelper.completePurchaseForTest("pro_version");
        assertEquals(1, activity.resultHolder.purchases.size());
        activity.onResume();
        assertFalse(activity.settings.isPro());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rublePriceOpensTheWebsiteStore() {
        Locale.setDefault(new Locale("ru", "RU"));
        try {
            AboutProActivity activity = Robolectric.buildActivity(AboutProActivity.class).setup().get();
            activity.downloadButton.performClick();
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent page = shadowOf(activity).getNextStartedActivity();
            // The server's constants: no alternative-payment dialog, store target "apps/hudspeed".
            assertEquals("https://beta.objectmap.example/apps/hudspeed?appQuickLoginSupported=aHP", page.getDataString());
            assertTrue(activity.waitingForPurchase);
        } finally {
            Locale.setDefault(Locale.US);
        }
    }
}
