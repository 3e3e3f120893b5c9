package air.StrelkaSD.CarAuto;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.carclick.PermissionScreen;

import events.RadarUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import radar.AppFlags;

/**
 * The Android Auto session. Its screens stack up as the object list, the radar-not-active screen
 * while the radar is off, and the location-permission screen while fine location is not granted.
 * While the car shows the app, each radar update redraws the top screen or moves between the list
 * and the radar-not-active screen.
 */
public class CarAutoSession extends Session implements DefaultLifecycleObserver {

    /** Set by the notification's stop action: the car app closes on the next radar update. */
    public static boolean stopRequested;

    public CarAutoSession() {
        getLifecycle().addObserver(this);
    }

    @NonNull
    @Override
    public Screen onCreateScreen(@NonNull Intent intent) {
        CarContext carContext = getCarContext();
        ScreenManager screenManager = carContext.getCarService(ScreenManager.class);
        Screen screen = new ObjectListScreen(carContext);
        if (!AppFlags.INSTANCE.locked) {
            screenManager.push(screen);
            screen = new RadarNotActiveScreen(carContext);
        }
        if (carContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            screenManager.push(screen);
            screen = new PermissionScreen(carContext);
        }
        return screen;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadarUpdateEvent(RadarUpdateEvent event) {
        CarContext carContext = getCarContext();
        ScreenManager screenManager = carContext.getCarService(ScreenManager.class);
        Screen top = screenManager.getTop();
        if (stopRequested) {
            carContext.finishCarApp();
        } else if (top instanceof RadarNotActiveScreen && AppFlags.INSTANCE.locked) {
            top.finish();
        } else if (top instanceof ObjectListScreen && !AppFlags.INSTANCE.locked) {
            screenManager.push(new RadarNotActiveScreen(carContext));
        } else {
            top.invalidate();
        }
    }
}
