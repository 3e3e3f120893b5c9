/*
 * Opens HelpActivity with ServerTest's setup and clicks the FAQ row. It then follows the started
 * intent into WebViewActivity to check the loaded URL and the zoom menu.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREE.R;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpActivityTest extends ServerTest {

    @Test
    public void aRowOpensItsPageInTheWebView() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // No instruction row on this device: opening help marks it viewed (the drawer badge goes).
        assertTrue(help.settings.isBadgeHidden());
        // onItemClick takes the row view and starts WebViewActivity with that row's page.
        help.onItemClick(help.findViewById(R.id.help_item_faq));
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        // Built from the very intent that was started, so its extras choose the page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://help.example/faq", shadowOf(web.webView).getLastLoadedUrl());
        shadowOf(web).clickMenuItem(R.id.action_zoom_in);
        // One zoom in enables zoom out, and one zoom out brings the level back to 100, so the
        // steps match.
        assertTrue(web.zoomOutItem.isEnabled());
        shadowOf(web).clickMenuItem(R.id.action_zoom_out);
        assertEquals(100, web.zoomPercent);
        web.zoomPercent = 150;
        // Resetting the text size returns 100 from any level, here 150.
        shadowOf(web).clickMenuItem(R.id.action_zoom_reset_text);
        assertEquals(100, web.zoomPercent);
    }
}
