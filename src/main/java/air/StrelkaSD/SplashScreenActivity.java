/*
 * Routes a fresh launch to the first screen and closes itself: onboarding until it is completed,
 * otherwise the main screen with ColdStartFromSplashActivity set to true.
 */
package air.StrelkaSD;

import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    public final AppSettings settings = AppSettings.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launched from the launcher while the app's task already runs: just close
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && "android.intent.action.MAIN".equals(intent.getAction())) {
                finish();
                return;
            }
        }
        // onboardingCompleted is read as a plain field, so settings are loaded first if needed.
        if (!settings.loaded)
            settings.load();

        final Intent activityIntent;
        if (!settings.onboardingCompleted) {
            activityIntent = new Intent(this, OnboardingActivity.class);
        } else {
            activityIntent = new Intent(this, MainActivity.class);
            activityIntent.putExtra("ColdStartFromSplashActivity", true);
        }

        startActivity(activityIntent);
        // Finishing here keeps the splash screen out of the back stack.
        finish();
    }
}
