package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base activity: AppCompat's activity, with the action-bar accessor under the names its
 * screens call it by.
 */
public class HostActivity extends AppCompatActivity {

    public ActionBar getHostActionBar() {
        return getSupportActionBar();
    }

    public ActionBar getTitleBar() {
        return getSupportActionBar();
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }
}
