package app.ui;

import air.StrelkaSD.ProfileActivity;

import com.google.android.gms.internal.measurement.b5_2;

public final class ProfileRunnable
implements Runnable {
    public final int kind;
    public final b5_2 source;

    public ProfileRunnable(b5_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kind 0 reloads the profile before refreshing views. Any other kind only refreshes. source.c
     * must be a ProfileActivity.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        b5_2 source = this.source;
        switch (kind) {
            default: {
                ProfileActivity.updateViews((ProfileActivity)source.c);
                return;
            }
            case 0: 
        }
        ProfileActivity profileActivity = (ProfileActivity)source.c;
        boolean active = ProfileActivity.isActive;
        profileActivity.refreshProfile();
        ProfileActivity.updateViews((ProfileActivity)source.c);
    }
}
