// Stand-in for Google Play services' availability check (play-services-base; the code calls it
// under the names playservices.ServicesAvailability/ServicesVersion), which can't be had here. It
// looks the Play services package up in the package manager, so a test installs it (and the
// version it needs) to make the check pass.
package playservices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ServicesAvailability {
    public static final ServicesAvailability INSTANCE = new ServicesAvailability();

    /**
     * 0 (success) when package com.google.android.gms is installed at minVersion or newer, 1 when
     * it is missing, 2 when it is older (an update is required).
     */
    public int checkAvailability(Context context, int minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.versionCode < minVersion ? 2 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
