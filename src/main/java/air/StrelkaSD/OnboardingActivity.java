/*
 * Builds the first-run screen in code as a centred vertical column of title, description and a
 * done button, whose click records that onboarding is done and hands over to the main screen.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First-run screen. Its button marks onboarding as completed, saves the settings and opens the
 * main screen.
 */
public class OnboardingActivity extends AppCompatActivity {

    public final AppSettings settings = AppSettings.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 24 dp to pixels for the outer padding and the description's top and bottom
        // gaps; at density 2.0 it is 48 px, with any fraction dropped by the cast.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(R.string.onboarding_title);
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        TextView description = new TextView(this);
        description.setText(R.string.onboarding_description);
        description.setGravity(Gravity.CENTER);
        description.setPadding(0, padding, 0, padding);
        layout.addView(description);

        Button done = new Button(this);
        done.setText(R.string.btn_onboarding_done);
        done.setOnClickListener(v -> {
            // save() writes every field, so the stored values are read first; otherwise the
            // defaults would overwrite them along with the flag.
            if (!settings.loaded)
                settings.load();
            settings.onboardingCompleted = true;
            settings.save();
            startActivity(new Intent(this, MainActivity.class));
            // Closes this screen so that Back from the main screen does not return to it.
            finish();
        });
        layout.addView(done);

        setContentView(layout);
    }
}
