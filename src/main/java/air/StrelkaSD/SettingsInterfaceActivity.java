/*
 * Shows the interface settings screen: three switches for drawing rays, auto-opening the onboard
 * menu and maximum HUD brightness, and four rows for what each onboard computer slot shows.
 * slotItems and slotTexts are parallel arrays indexed by slot number 0 to 3. That number is the
 * code given to each row's SettingsClickListener, the argument of getOnboardSlot and the _slot of
 * showSlotPicker. refreshViews copies AppSettings into all views on onStart and onResume.
 * showSlotPicker builds a single-choice dialog kept in the dialog field, which onStop dismisses.
 */
package air.StrelkaSD;

import app.ui.InterfaceToggleListener;
import app.ui.SettingsClickListener;
import app.ui.SettingsDialogClickListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.OnboardSlots;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import compat.IntentLauncher;

public class SettingsInterfaceActivity extends AppCompatActivity {

    public final AppSettings settings = AppSettings.getInstance();
    public ItemMenuDescriptionView[] slotItems;
    public TextView[] slotTexts;
    public AlertDialog dialog;
    public Switch drawRaysSwitch;
    public Switch onboardMenuAutoOpenSwitch;
    public Switch maxBrightnessSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_interface);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings_interface));

        getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));

        // Both arrays hold exactly four entries; slotTexts[i] is the item_description text inside
        // slotItems[i].
        slotItems = new ItemMenuDescriptionView[4];
        slotTexts = new TextView[4];
        slotItems[0] = findViewById(R.id.settings_item_onboard_computer_first_slot);
        slotTexts[0] = slotItems[0].findViewById(R.id.item_description);
        slotItems[1] = findViewById(R.id.settings_item_onboard_computer_second_slot);
        slotTexts[1] = slotItems[1].findViewById(R.id.item_description);
        slotItems[2] = findViewById(R.id.settings_item_onboard_computer_third_slot);
        slotTexts[2] = slotItems[2].findViewById(R.id.item_description);
        slotItems[3] = findViewById(R.id.settings_item_onboard_computer_fourth_slot);
        slotTexts[3] = slotItems[3].findViewById(R.id.item_description);
        drawRaysSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_draw_rays)).findViewById(R.id.btn_switch);
        onboardMenuAutoOpenSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_onboard_menu_auto_open)).findViewById(R.id.btn_switch);
        maxBrightnessSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_hud_mode_max_brightness)).findViewById(R.id.btn_switch);

        // Toggle codes 0, 1 and 2 mark the rays, auto-open and brightness switches; click codes 0
        // to 3 match the slot indexes.
        drawRaysSwitch.setOnCheckedChangeListener(new InterfaceToggleListener(this, 0));
        onboardMenuAutoOpenSwitch.setOnCheckedChangeListener(new InterfaceToggleListener(this, 1));
        maxBrightnessSwitch.setOnCheckedChangeListener(new InterfaceToggleListener(this, 2));
        slotItems[0].setOnClickListener(new SettingsClickListener(this, 0));
        slotItems[1].setOnClickListener(new SettingsClickListener(this, 1));
        slotItems[2].setOnClickListener(new SettingsClickListener(this, 2));
        slotItems[3].setOnClickListener(new SettingsClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshViews();
    }

    @Override
    public final void onStop() {
        if (dialog != null)
            dialog.dismiss();
        super.onStop();
    }

    public final void refreshViews() {
        // drawRays and onboardMenuAutoOpen are read as plain fields, so settings are loaded first
        // if that has not happened yet.
        if (!settings.loaded)
            settings.load();
        drawRaysSwitch.setChecked(settings.drawRays);
        if (!settings.loaded)
            settings.load();
        onboardMenuAutoOpenSwitch.setChecked(settings.onboardMenuAutoOpen);
        // Each setChecked here fires that switch's InterfaceToggleListener when the stored value
        // differs from its current state.
        maxBrightnessSwitch.setChecked(settings.isHudMaxBrightness());
        // Each slot label is found by resource name: the stored slot value becomes a name N, and
        // getIdentifier resolves the string resource slot_N. Every name must have such a resource;
        // otherwise getIdentifier returns 0 and getString throws Resources.NotFoundException.
        slotTexts[0].setText(getString(R.string.settings_interface_onboard_computer_first_slot_description) +
                ": " + getString(getResources().getIdentifier("slot_".concat(
                OnboardSlots.getName(settings.getOnboardSlot(0))), "string",
                getPackageName())));
        slotTexts[1].setText(getString(R.string.settings_interface_onboard_computer_second_slot_description) +
                ": " + getString(getResources().getIdentifier("slot_".concat(
                OnboardSlots.getName(settings.getOnboardSlot(1))), "string",
                getPackageName())));
        slotTexts[2].setText(getString(R.string.settings_interface_onboard_computer_third_slot_description) +
                ": " + getString(getResources().getIdentifier("slot_".concat(
                OnboardSlots.getName(settings.getOnboardSlot(2))), "string",
                getPackageName())));
        slotTexts[3].setText(getString(R.string.settings_interface_onboard_computer_fourth_slot_description) +
                ": " + getString(getResources().getIdentifier("slot_".concat(
                OnboardSlots.getName(settings.getOnboardSlot(3))), "string",
                getPackageName())));
    }

    /**
     * Builds and shows the picker for slot _slot; values 0 to 3 each get their own title, and any
     * other value leaves the dialog without one.
     */
    public final void showSlotPicker(int _slot) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Converts the stored slot value to an index by a name round trip. This index is passed at
        // the call to setSingleChoiceItems below, with the labels built from getAll(9).
        int currentSlot = OnboardSlots.getIndex(OnboardSlots.fromName(
                OnboardSlots.getName(settings.getOnboardSlot(_slot))));

        switch (_slot) {
            case 0: {
                builder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_first_slot));
                break;
            }
            case 1: {
                builder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_second_slot));
                break;
            }
            case 2: {
                builder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_third_slot));
                break;
            }
            case 3: {
                builder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_fourth_slot));
                break;
            }
        }

        // Labels come from getAll(9) in order, so list position i is entry i of that array and
        // lines up with the index computed for currentSlot.
        final List<String> items = new ArrayList<>();

        for (int i = 0; i < OnboardSlots.getAll(9).length; i++)
            items.add(getString(getResources().getIdentifier("slot_".concat(
                    OnboardSlots.getName(OnboardSlots.getAll(9)[i])), "string",
                    getPackageName())));

        // The item listener is null, so a tap only moves the check mark and stores nothing. OK
        // calls SettingsDialogClickListener with this slot and code 2, and Cancel just closes the
        // dialog.
        builder.setSingleChoiceItems(items.toArray(new String[0]), currentSlot, null);
        builder.setPositiveButton(getResources().getString(R.string.btn_ok), new SettingsDialogClickListener(
                this, _slot, 2));
        builder.setNegativeButton(getResources().getString(R.string.btn_cancel), null);
        // Kept in dialog so onStop can dismiss it if the screen stops while it is open.
        dialog = builder.create();
        dialog.show();
    }
}
