/*
 * Refreshes a profile screen when run, with the kind choosing whether the profile is reloaded
 * first.
 */
package app.ui;

import air.StrelkaSD.ProfileActivity;

public final class ProfileRunnable
implements Runnable {
    public final int kind;
    public final ProfileActivity source;

    public ProfileRunnable(ProfileActivity source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kind 0 reloads the profile before refreshing views. Any other kind only refreshes.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        ProfileActivity source = this.source;
        switch (kind) {
            default: {
                ProfileActivity.updateViews(source);
                return;
            }
            case 0: 
        }
        // Reached only by kind 0, whose empty case falls out of the switch.
        source.refreshProfile();
        ProfileActivity.updateViews(source);
    }
}
