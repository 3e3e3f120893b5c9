package app.carclick;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CarAuto.ObjectDetailsScreen;
import air.StrelkaSD.CarAuto.RadarNotActiveScreen;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;

import android.content.Intent;
import android.net.Uri;

import androidx.car.app.b0_2;
import androidx.car.app.b_2;
import androidx.car.app.c_2;
import androidx.car.app.e_2;
import androidx.car.app.g_2;
import androidx.car.app.model.c0_2;
import androidx.car.app.r_2;
import androidx.car.app.s_2;
import androidx.car.app.utils.i_2;
import androidx.car.app.v_2;
import androidx.car.app.w_2;

import model.ActiveObject;

import androidx.core.content.ContextCompat;

/**
 * Serves several car-screen clicks. kind picks the branch, and target must have the type that
 * branch casts to, or ClassCastException is thrown.
 */
public final class CarClickListener implements c0_2 {

    public final int kind;

    public final Object target;

    public CarClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick() {
        int kind = this.kind;
        final Object target = this.target;
        // Any kind other than 0 or 1 falls through to the default branch.
        switch (kind) {
            case 0:
                ((b0_2) target).a();
                return;
            case 1:
                // Asks the host to navigate to the object's coordinates, or shows a toast on failure.
                ObjectDetailsScreen objectDetailsScreen = (ObjectDetailsScreen) target;
                r_2 context = objectDetailsScreen.b;
                ActiveObject activeObject = objectDetailsScreen.activeObject;
                // Coordinates are joined in double string form, for example geo:55.75,37.62.
                Uri parse = Uri.parse("geo:" + activeObject.getLatitude() + "," + activeObject.getLongitude());
                Intent intent = new Intent("androidx.car.app.action.NAVIGATE", parse);
                try {
                    b_2 startCall = new b_2(2, intent);
                    v_2 carHost = context.b;
                    // The host call is made through i_2.d under the name startCarApp, and a w_2
                    // thrown from it leads to the toast below.
                    i_2.d("startCarApp", new g_2(carHost, "car", "startCarApp", startCall));
                    return;
                } catch (w_2 exception) {
                    String string = context.getString(R.string.failure_starting_navigation);
                    s_2 toast = new s_2(context);
                    // Throws NullPointerException if the resource string is null.
                    string.getClass();
                    toast.e = string;
                    // toast.c is set first because the duration is read back from it below.
                    toast.c = 1;
                    e_2 appManager = (e_2) ((r_2) toast.d).b(e_2.class);
                    int duration = toast.c;
                    c_2 showToastCall = new c_2(duration, string);
                    v_2 appHost = appManager.c;
                    i_2.d("showToast", new g_2(appHost, "app", "showToast", showToastCall));
                    return;
                }
            default:
                // Starts the main service from Android Auto.
                RadarNotActiveScreen radarNotActiveScreen = (RadarNotActiveScreen) target;
                radarNotActiveScreen.getClass();
                r_2 radarContext = radarNotActiveScreen.b;
                Intent intent2 = new Intent(radarContext, MainService.class);
                intent2.putExtra("startFromAndroidAuto", true);
                // Start is handed to ContextCompat.startForegroundService with the startFromAndroidAuto extra set to true.
                ContextCompat.startForegroundService(radarContext, intent2);
                // Set only after it returns, so if that call throws, the flag keeps its old
                // value.
                MainApplication.keepServiceRunning = true;
                return;
        }
    }
}
