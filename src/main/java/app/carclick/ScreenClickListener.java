/*
 * Handles taps on car screens, with the behavior picked by kind. Kind 0 pushes an
 * ObjectDetailsScreen for an ActiveObject onto the ScreenManager of an ObjectListScreen's car
 * context. Any other kind requests the permissions in a List for a PermissionScreen and reports
 * the result to a PermissionResultListener.
 */
package app.carclick;

import air.StrelkaSD.CarAuto.ObjectDetailsScreen;
import air.StrelkaSD.CarAuto.ObjectListScreen;

import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.model.OnClickListener;

import model.ActiveObject;

import java.util.List;

public final class ScreenClickListener implements OnClickListener {

    public final int kind;

    public final Screen screen;

    public final Object target;

    /**
     * The argument order is screen, target, kind. The kind must match the runtime types of screen
     * and target, or onClick throws ClassCastException.
     */
    public ScreenClickListener(Screen screen, Object target, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.target = target;
    }

    @Override
    public final void onClick() {
        int kind = this.kind;
        Object target = this.target;
        Screen screen = this.screen;
        switch (kind) {
            case 0:
                ActiveObject activeObject = (ActiveObject) target;
                CarContext context = ((ObjectListScreen) screen).getCarContext();
                // The details screen is pushed on top of the list screen, so the list stays on the
                // stack beneath it.
                context.getCarService(ScreenManager.class).push(new ObjectDetailsScreen(context, activeObject));
                return;
            default:
                // Requests the listed permissions for the permission screen.
                PermissionScreen permissionScreen = (PermissionScreen) screen;
                List list = (List) target;
                permissionScreen.getClass();
                PermissionResultListener callback = new PermissionResultListener(permissionScreen);
                permissionScreen.getCarContext().requestPermissions(list, callback);
                return;
        }
    }
}
