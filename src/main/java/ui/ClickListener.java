package ui;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.Statistics.OnboardComputer;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

/**
 * The main screen's buttons, chosen by kind: 0 update the database, 1 and 10 vote the nearest
 * camera away or still there, 2 leave the map's discover mode, 3 open the Pro offer, 4 close
 * the HUD tutorial, 5 close the average-speed section, 6 add and 7 edit a camera, 8 open the
 * drawer, 9 leave HUD, 11 (the onboard computer) start a new trip.
 */
public final class ClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.ensureDataBaseReady(true);
                return;
            case 1:
            case 10:
                // One vote per camera: the buttons hide and stay hidden for the rated camera.
                activity.dataBase.addCamChange(activity.lastNearestCamId, kind == 10 ? 1 : -1,
                        activity.settings.getAppId(), activity.settings.getAuthToken(), activity.settings.isTestMode());
                activity.lastRatedCamId = activity.lastNearestCamId;
                activity.crossfadeActiveCamButtons();
                return;
            case 2:
                // Following resumes at once: the map's last move time is cleared too.
                activity.mapView.exitDiscoverMode();
                activity.mapView.paused = false;
                activity.mapView.lastCameraMoveTime = 0;
                activity.updateLayoutForUiMode();
                return;
            case 3:
                activity.startActivity(new Intent(activity, AboutProActivity.class));
                return;
            case 4:
                activity.hudTutorial.setVisibility(View.GONE);
                return;
            case 5:
                activity.state.averageSpeedVisible = false;
                activity.state.resetAverageSpeed();
                activity.updateLayoutForUiMode();
                return;
            case 6:
                activity.openCamEditor(true);
                return;
            case 7:
                activity.openCamEditor(false);
                return;
            case 8:
                activity.drawerLayout.openDrawer(GravityCompat.START);
                return;
            case 9:
                activity.onBackPressed();
                return;
            case 11:
                OnboardComputer.instance.resetTrip();
                activity.onboardComputer.invalidate();
                return;
        }
    }
}
