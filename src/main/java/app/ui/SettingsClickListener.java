/*
 * Opens the settings screen's slot picker for a button, passing a slot index derived from the
 * kind.
 */
package app.ui;

import air.StrelkaSD.SettingsInterfaceActivity;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsInterfaceActivity activity;
    public final int kind;

    public SettingsClickListener(SettingsInterfaceActivity settingsInterfaceActivity, int kind) {
        this.kind = kind;
        this.activity = settingsInterfaceActivity;
    }

    public void onClick(View view) {
        switch (this.kind) {
            default: {
                this.activity.showSlotPicker(3);
                return;
            }
            case 0: {
                this.activity.showSlotPicker(0);
                return;
            }
            case 1: {
                this.activity.showSlotPicker(1);
                return;
            }
            case 2: 
        }
        // Kind 2 falls out of its empty case to reach this line. Kinds 0 to 2 pass their own value
        // as the index, and any other kind passes 3.
        this.activity.showSlotPicker(2);
    }
}
