package app.ui;

import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.Receivers.BluetoothConnectionReceiver;
import air.StrelkaSD.Receivers.BootDeviceReceiver;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The receivers' database auto-update, run by their timer every second: it waits for a network,
 * then starts the download of the region's database and cancels the timer. The auto-update is a
 * Pro option, so without the Pro licence the timer ends with no download.
 */
public final class PeriodicTask extends TimerTask {

    public final Timer timer;
    public final AppSettings settings;
    public final CamDatabase database;

    public PeriodicTask(BluetoothConnectionReceiver receiver) {
        this(receiver.timer, receiver.settings, receiver.database);
    }

    public PeriodicTask(BootDeviceReceiver receiver) {
        this(receiver.timer, receiver.settings, receiver.database);
    }

    private PeriodicTask(Timer timer, AppSettings settings, CamDatabase database) {
        this.timer = timer;
        this.settings = settings;
        this.database = database;
    }

    @Override
    public void run() {
        if (settings.isPro()) {
            ConnectivityManager connectivity = (ConnectivityManager) MainApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                return;
            }
            database.updateDataBase(settings.getRegion(), settings.isTestMode());
        }
        timer.cancel();
    }
}
