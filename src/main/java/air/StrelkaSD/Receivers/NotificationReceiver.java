/*
 * Handles a notification's stop action: when the "action" extra is "action_stop", it flags the car
 * session to stop, stops MainService, and runs DelayedAction(1) half a second later.
 */
package air.StrelkaSD.Receivers;

import app.ui.DelayedAction;

import air.StrelkaSD.CarAuto.CarAutoSession;
import air.StrelkaSD.MainService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class NotificationReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");

        if (action != null && action.equals("action_stop")) {

            CarAutoSession.stopRequested = true;
            context.stopService(new Intent(context, MainService.class));

            // new Handler() binds to the calling thread's Looper, which for onReceive is the main
            // thread.
            new Handler().postDelayed(new DelayedAction(1), 500);
        }
    }
}
