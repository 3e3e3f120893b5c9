/*
 * Runs on any broadcast it receives: if location and Bluetooth are on and auto-start is enabled,
 * it starts MainService in the foreground, opens the chosen navigator and, when the region's data
 * is outdated, schedules the update task. It follows the Bluetooth receiver's connect path, but it
 * checks no permission, device or action and sets no stop-on-disconnect flag.
 */
package air.StrelkaSD.Receivers;

import app.ui.PeriodicTask;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.Navigators;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import geo.GeoUtils;

import java.util.Timer;

import compat.IntentLauncher;

public class BootDeviceReceiver extends BroadcastReceiver {
    public final AppSettings settings = AppSettings.getInstance();
    /**
     * Taken only when the auto-update needs it: the database brings up the API client, which reads
     * its files through the app context, and Robolectric creates the manifest's receivers before
     * the app is set up.
     */
    public CamDatabase database;
    /**
     * Replaced by a fresh Timer when the update task is scheduled.
     */
    public Timer timer = new Timer();

//<======== Boot Broadcast Receiver ========>

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!GeoUtils.isLocationEnabled(context)) {
            return;
        }
        if (!GeoUtils.isBluetoothOn(context)) {
            return;
        }

        // Auto-start is the only setting that gates this; Bluetooth mode plays no part here.
        if (settings.isAutoStart()) {

            Intent svcIntent = new Intent(context, MainService.class);
            svcIntent.putExtra("startFromReceiver", true);
            IntentLauncher.startForegroundService(context, svcIntent);
            MainApplication.keepServiceRunning = true;

            // navigatorKeys[0] means no navigator, so nothing is opened for it.
            if (!settings.getNavigatorKey().equals(Navigators.navigatorKeys[0])) {

                String currentNavigatorKey = settings.getNavigatorKey();
                PackageManager packageManager = context.getPackageManager();

                Intent launchIntent = null;

                String navigatorPackage = (String) Navigators.packageNames.get(currentNavigatorKey);
                if (navigatorPackage != null) {
                    launchIntent = packageManager.getLaunchIntentForPackage(navigatorPackage);
                }

                // A null launch intent means the package cannot be launched and shows the toast;
                // the in-app choice also needs the package found.
                if (launchIntent != null) {

                    if (settings.isNavigatorInApp()) {
                        launchIntent = new Intent(context, MainActivity.class);
                        // NEW_TASK is needed to start an activity from a receiver; unlike the
                        // Bluetooth receiver, SINGLE_TOP is not added.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.putExtra("start_navigator", true);
                    } else {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    }
                    context.startActivity(launchIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_navigator_not_found), Toast.LENGTH_LONG).show();
                }
            }
            if (settings.isAutoUpdateEnabled()) {
                String region = settings.getRegion();
                database = CamDatabase.INSTANCE;
                if (database.isDataOutdated(region)) {
                    timer = new Timer();
                    // First run after one second, then once a second.
                    timer.scheduleAtFixedRate(new PeriodicTask(this), 1000, 1000);
                }
            }
        }
    }
}
