// Stand-in for Google Play services' availability check (play-services-base), which can't be had
// here. It looks the Play services package up in the package manager, so a test installs it (and
// the version it needs) to make the check pass.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    /** The Play services version this app needs. */
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 1;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * 0 (success) when package com.google.android.gms is installed at minVersion or newer, 1 when
     * it is missing, 2 when it is older (an update is required).
     */
    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.versionCode < minVersion ? 2 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
