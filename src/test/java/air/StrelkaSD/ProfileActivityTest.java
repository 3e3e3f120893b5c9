/*
 * Checks ProfileActivity under the ServerTest base. A saved auth token leads to the user's name
 * and stats being shown. Confirming logout clears the token, opens OnboardingActivity and finishes
 * the screen.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.Settings.AppSettings;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileActivityTest extends ServerTest {

    @Test
    public void showsTheServersUserAndLogsOut() {
        AppSettings settings = AppSettings.getInstance();
        settings.authToken = "5f5bbb46cac55d9c09dd767d3d352643";
        // The token is saved before the activity is built, so the stored settings already hold it
        // when the profile loads.
        settings.save();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // userData is filled once the profile request has answered, and the views are read only
        // after that.
        await(() -> activity.userData != null);
        assertEquals("driver", activity.nameText.getText().toString());
        assertTrue(activity.statsText.getText().toString().startsWith("Points: 120, rating: 4"));

        activity.logoutButton.performClick();
        // Logout first asks for confirmation, and the positive button confirms it.
        activity.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the logout work posted by the dialog before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", settings.getAuthToken());
        assertEquals(OnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
