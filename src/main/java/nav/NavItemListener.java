package nav;

import com.google.android.material.navigation.NavigationView;

/**
 * The drawer's item listener: Material's NavigationView listener under the name the main screen
 * implements.
 */
public interface NavItemListener extends NavigationView.OnNavigationItemSelectedListener {
}
