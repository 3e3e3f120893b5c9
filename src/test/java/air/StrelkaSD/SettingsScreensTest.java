/*
 * Drives the settings screens through Robolectric. Rows are clicked, dialog items picked and
 * switches pressed, then either the stored AppSettings or a recreated screen is checked to prove
 * each choice was saved and read back. setUp clears the shared AppSettings instance, so each test
 * starts from stored values only. Permission flows are played out by granting permissions and
 * replaying activity results.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.OnboardSlots;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import model.PairedDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {

    @Before
    public void setUp() {
        AppSettings.appContext = RuntimeEnvironment.getApplication();
        AppSettings.instance = null;
    }

    /**
     * Valid only while the latest dialog shown is an AppCompat AlertDialog; any other dialog fails
     * the cast.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Dialog buttons reach their listeners through the main looper. */
    private static void clickButton(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch, which the toggle listeners tell apart from a change made in code. */
    private static void press(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
    }

    /** Recreates the screen over the stored settings only. */
    private static <T extends Activity> T recreate(ActivityController<T> controller) {
        AppSettings.instance = null;
        return controller.recreate().get();
    }

    @Test
    public void settingsRowOpensItsScreen() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.alertsItem.performClick();
        assertEquals(SettingsAlertsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsPickerStoresTheChoiceAndTheScreenShowsIt() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().colorItem.performClick();
        // Position 2 is the third entry of the colour list, which the recreated screen must
        // describe as Red.
        dialog().getListView().performItemClick(null, 2, 2);
        assertEquals("Red", recreate(controller).colorDescription.getText().toString());
    }

    @Test
    public void settingsSwitchIsStoredAndShownAfterRecreation() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The voice switch must start on, so one press stores it as off.
        press(controller.get().voiceSwitch);
        assertFalse(recreate(controller).voiceSwitch.isChecked());
    }

    @Test
    public void bluetoothRowListsTheSavedDevicesAndStoresTheTicks() {
        PairedDevice device = new PairedDevice();
        device.name = "Car kit";
        device.enabled = true;
        AppSettings settings = AppSettings.getInstance();
        settings.load();
        settings.deviceStore.devices.add(device);
        settings.deviceStore.saveDevices();
        // The device is saved through the shared instance, which is then dropped so the screen
        // loads the device from storage.
        AppSettings.instance = null;
        Robolectric.setupActivity(SettingsActivity.class).bluetoothDevicesItem.performClick();
        // The dialog's adapter holds device names, so row 0 must be the saved device's name.
        assertEquals("Car kit", dialog().getListView().getAdapter().getItem(0));
        // The list ticks its rows as it lays them out.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the ticked row unticks it, and a new AppSettings must then load the device as
        // disabled.
        dialog().getListView().performItemClick(null, 0, 0);

        settings = new AppSettings();
        settings.load();
        assertFalse(((PairedDevice) settings.deviceStore.devices.get(0)).enabled);
    }

    @Test
    public void lockedRowsStayLockedWithoutTheLicence() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.sensitivityItem.performClick();
        // Robolectric resets ShadowDialog between tests, so null here means the click opened no
        // dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.autoStartSwitch.getVisibility());
    }

    @Test
    public void backgroundStartWaitsForLocationAllTheTime() {
        // Set before the screen is built, so the screen reads it while setting up its rows.
        AppSettings.getInstance().setProStatus("pro", 0);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        press(activity.autoBackgroundStartSwitch);
        // Without background location granted, the press must leave the switch off and raise a
        // dialog. Its positive button must start the app-details settings screen for a result.
        assertFalse(activity.autoBackgroundStartSwitch.isChecked());
        clickButton(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, request.intent.getAction());

        // Granting the permission before replaying RESULT_OK plays out the user enabling it in
        // system settings. The 500 ms idle then runs whatever the screen posted, delayed posts
        // included, before the switch and stored flag are checked.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.autoBackgroundStartSwitch.isChecked());
        assertTrue(AppSettings.getInstance().isAutoBackgroundStart());
    }

    @Test
    public void alertsSwitchIsStoredAndShownAfterRecreation() {
        ActivityController<SettingsAlertsActivity> controller = Robolectric.buildActivity(SettingsAlertsActivity.class).setup();
        press(controller.get().noCamsSwitch);
        // The no-cams switch must start on, so one press stores it off.
        assertFalse(recreate(controller).noCamsSwitch.isChecked());
    }

    @Test
    public void alertDistancePickerStoresTheChoice() {
        SettingsAlertsActivity activity = Robolectric.setupActivity(SettingsAlertsActivity.class);
        activity.alertDistanceItem.performClick();
        // The third entry of the distance list must store 500 and end the row text with "500 m".
        dialog().getListView().performItemClick(null, 2, 2);
        assertEquals(500, AppSettings.getInstance().getAlertDistance());
        assertTrue(activity.alertDistanceText.getText().toString().endsWith("500 m"));
    }

    @Test
    public void testAlertPlaysTheRadarAlert() {
        Robolectric.setupActivity(SettingsAlertsActivity.class).testAlertItem1.performClick();
        // Robolectric's tone-generator shadow records played tones, so exactly one means the test
        // alert sounded once.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void interfaceSwitchIsStoredAndShownAfterRecreation() {
        ActivityController<SettingsInterfaceActivity> controller = Robolectric.buildActivity(SettingsInterfaceActivity.class).setup();
        press(controller.get().drawRaysSwitch);
        // The draw-rays switch must start on, so one press stores it off.
        assertFalse(recreate(controller).drawRaysSwitch.isChecked());
    }

    @Test
    public void slotPickerStoresTheCheckedSlot() {
        SettingsInterfaceActivity activity = Robolectric.setupActivity(SettingsInterfaceActivity.class);
        activity.slotItems[2].performClick();
        // The item is checked by the clock's enum ordinal, so the list must follow OnboardSlots'
        // declaration order. Nothing is stored until the positive button is clicked.
        dialog().getListView().setItemChecked(OnboardSlots.clock.ordinal(), true);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(OnboardSlots.clock, AppSettings.getInstance().getOnboardSlot(2));
        // Slot index 2 is shown one-based, as Slot 3.
        assertEquals("Slot 3: Clock", activity.slotTexts[2].getText().toString());
    }

    @Test
    public void alertModePickerStoresTheModeOfItsType() {
        SettingsNotificationsMode activity = Robolectric.setupActivity(SettingsNotificationsMode.class);
        activity.camTypeItems.get(1).performClick();
        // The clicked position is AlertMode.never's ordinal, so the list must follow AlertMode's
        // order. The mode must be stored under the type code at the same index, 1, in
        // camTypeCodes.
        dialog().getListView().performItemClick(null, AlertMode.never.ordinal(), 0);
        assertEquals(AlertMode.never, AppSettings.getInstance().getAlertMode(activity.camTypeCodes.get(1)));
        assertEquals("Never", activity.camTypeItems.get(1).notificationModeText.getText().toString());
    }

    @Test
    public void presetsPutEveryTypeBackToAlways() {
        AppSettings.getInstance().setAlertMode(1, AlertMode.never);
        AppSettings.getInstance().setAlertAlways(true);
        SettingsNotificationsMode activity = Robolectric.setupActivity(SettingsNotificationsMode.class);
        // Both a non-default mode and alert-always are set before the screen opens, and the
        // presets row must undo both.
        activity.presetsItem.performClick();
        assertTrue(AppSettings.getInstance().hasDefaultAlertModes());
        assertFalse(activity.alwaysSwitch.isChecked());
    }

    @Test
    public void alertAlwaysSwitchIsStoredAndShownAfterRecreation() {
        ActivityController<SettingsNotificationsMode> controller = Robolectric.buildActivity(SettingsNotificationsMode.class).setup();
        press(controller.get().alwaysSwitch);
        // Unlike the other switches this one must start off, so one press stores it on.
        assertTrue(recreate(controller).alwaysSwitch.isChecked());
    }

    @Test
    public void carSwitchIsStoredAndShownAfterRecreation() {
        ActivityController<SettingsCarAuto> controller = Robolectric.buildActivity(SettingsCarAuto.class).setup();
        press(controller.get().notificationsSwitch);
        // The car notifications switch must start on, so one press stores it off.
        assertFalse(recreate(controller).notificationsSwitch.isChecked());
    }

    @Test
    public void testNotificationAsksForThePermissionFirst() {
        SettingsCarAuto activity = Robolectric.setupActivity(SettingsCarAuto.class);
        activity.testNotificationItem.performClick();
        // Without POST_NOTIFICATIONS the first click must only request the permission, with
        // request code 107.
        assertEquals(107, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Once granted, the same click must post one notification, counted through the
        // NotificationManager shadow.
        activity.testNotificationItem.performClick();
        assertEquals(1, shadowOf((NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE)).size());
    }
}
