package app.carclick;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CarAuto.ObjectDetailsScreen;
import air.StrelkaSD.CarAuto.RadarNotActiveScreen;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;

import android.content.Intent;
import android.net.Uri;

import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.HostException;
import androidx.car.app.ScreenManager;
import androidx.car.app.model.OnClickListener;

import model.ActiveObject;

import androidx.core.content.ContextCompat;

/**
 * Serves several car-screen clicks. kind picks the branch, and target must have the type that
 * branch casts to, or ClassCastException is thrown.
 */
public final class CarClickListener implements OnClickListener {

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
                ((ScreenManager) target).pop();
                return;
            case 1:
                // Asks the host to navigate to the object's coordinates, or shows a toast on failure.
                ObjectDetailsScreen objectDetailsScreen = (ObjectDetailsScreen) target;
                CarContext context = objectDetailsScreen.getCarContext();
                ActiveObject activeObject = objectDetailsScreen.activeObject;
                // Coordinates are joined in double string form, for example geo:55.75,37.62.
                Uri parse = Uri.parse("geo:" + activeObject.getLatitude() + "," + activeObject.getLongitude());
                Intent intent = new Intent("androidx.car.app.action.NAVIGATE", parse);
                try {
                    // A HostException thrown from the host call leads to the toast below.
                    context.startCarApp(intent);
                    return;
                } catch (HostException exception) {
                    String string = context.getString(R.string.failure_starting_navigation);
                    // Throws NullPointerException if the resource string is null.
                    string.getClass();
                    CarToast.makeText(context, string, CarToast.LENGTH_LONG).show();
                    return;
                }
            default:
                // Starts the main service from Android Auto.
                RadarNotActiveScreen radarNotActiveScreen = (RadarNotActiveScreen) target;
                radarNotActiveScreen.getClass();
                CarContext radarContext = radarNotActiveScreen.getCarContext();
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
