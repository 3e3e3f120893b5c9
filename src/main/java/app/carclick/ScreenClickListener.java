package app.carclick;

import air.StrelkaSD.CarAuto.ObjectDetailsScreen;
import air.StrelkaSD.CarAuto.ObjectListScreen;

import androidx.car.app.a0_2;
import androidx.car.app.b0_2;
import androidx.car.app.b_2;
import androidx.car.app.model.c0_2;
import androidx.car.app.r_2;

import model.ActiveObject;

import java.util.List;

/**
 * kind 0 opens details for an object from a list screen. Any other kind treats screen as a
 * PermissionScreen and target as a permission list.
 */
public final class ScreenClickListener implements c0_2 {

    public final int kind;

    public final a0_2 screen;

    public final Object target;

    public ScreenClickListener(a0_2 screen, Object target, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.target = target;
    }

    @Override
    public final void onClick() {
        int kind = this.kind;
        Object target = this.target;
        a0_2 screen = this.screen;
        switch (kind) {
            case 0:
                ActiveObject activeObject = (ActiveObject) target;
                r_2 context = ((ObjectListScreen) screen).b;
                ((b0_2) context.b(b0_2.class)).c(new ObjectDetailsScreen(context, activeObject));
                return;
            default:
                // Requests the listed permissions for the permission screen.
                PermissionScreen permissionScreen = (PermissionScreen) screen;
                List list = (List) target;
                permissionScreen.getClass();
                // The callback wraps the permission screen, so the request result is tied to it.
                b_2 callback = new b_2(1, permissionScreen);
                permissionScreen.b.d(list, callback);
                return;
        }
    }
}
