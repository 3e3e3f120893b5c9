package ui;

import air.StrelkaSD.MainActivity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Refreshes the main screen when the drawer opens, so its badges and the background-mode switch
 * are current.
 */
public final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;

    public DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.updateLayoutForUiMode();
    }
}
