package app.carclick;

import androidx.annotation.NonNull;
import androidx.car.app.OnRequestPermissionsListener;

import java.util.List;

/**
 * The answer to the permission screen's request: once fine location is granted, the screen closes
 * and the one below it shows.
 */
public final class PermissionResultListener implements OnRequestPermissionsListener {

    public final PermissionScreen screen;

    public PermissionResultListener(PermissionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRequestPermissionsResult(@NonNull List<String> grantedPermissions, @NonNull List<String> rejectedPermissions) {
        if (!grantedPermissions.isEmpty()) {
            screen.finish();
        }
    }
}
