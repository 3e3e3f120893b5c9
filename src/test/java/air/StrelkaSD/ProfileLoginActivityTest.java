/*
 * Tests ProfileLoginActivity sign-in under the ServerTest base. signIn fills the form, presses the
 * button and waits until the button is enabled again, which the tests take as the end of the
 * attempt. A known account stores the user name, id and token in settings and closes the screen. A
 * wrong password shows the error in a dialog, leaves the user logged out and empties the password
 * field.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileLoginActivityTest extends ServerTest {

    private ProfileLoginActivity signIn(String login, String password) {
        ProfileLoginActivity activity = Robolectric.buildActivity(ProfileLoginActivity.class).setup().get();
        activity.loginText.setText(login);
        activity.passwordText.setText(password);
        activity.signInButton.performClick();
        await(() -> activity.signInButton.isEnabled());
        return activity;
    }

    @Test
    public void knownAccountIsStored() {
        ProfileLoginActivity activity = signIn("driver", "drive2025");
        assertEquals("driver", activity.settings.userName);
        assertEquals(101, activity.settings.userId);
        assertEquals("5f5bbb46cac55d9c09dd767d3d352643", activity.settings.getAuthToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        ProfileLoginActivity activity = signIn("driver", "guess");
        // The error dialog is waited for separately, since the button can be enabled again before
        // the dialog exists.
        await(() -> activity.dialog != null);
        assertEquals("Wrong password", ((TextView) activity.dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.settings.isLoggedIn());
        assertEquals("", activity.passwordText.getText().toString());
    }
}
