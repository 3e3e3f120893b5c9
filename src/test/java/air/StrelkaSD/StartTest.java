/*
 * Follows a first launch from the splash screen through onboarding to the main screen, then a
 * second launch that goes straight to the main screen. Both launches begin with the AppSettings
 * singleton cleared, so the splash screen decides from stored settings alone.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshSettings() {
        AppSettings.instance = null;
    }

    @Test
    public void firstStartGoesThroughOnboardingToMain() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent onboardingIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboardingIntent.getComponent().getClassName());

        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, onboardingIntent).setup().get();
        // The onboarding layout's root is the first child of the content frame, and its third
        // child is clicked as the control that ends onboarding. A change in that layout's child
        // order breaks this click.
        ViewGroup screen = (ViewGroup) ((ViewGroup) onboarding.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(2).performClick();

        assertTrue(AppSettings.getInstance().onboardingCompleted);
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());

        // The next start goes straight to the main screen, as a cold start.
        AppSettings.instance = null;
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // A missing extra reads as the default false and fails this check.
        assertTrue(mainIntent.getBooleanExtra("ColdStartFromSplashActivity", false));
    }
}
