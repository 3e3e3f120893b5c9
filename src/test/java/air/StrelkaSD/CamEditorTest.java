/*
 * Robolectric tests drive CamEditorActivity by clicking its buttons. They then check what it
 * leaves in the shared CamDatabase singleton: the user camera list, the API sync queue and the
 * CamCountEvent posts. setUp empties those lists and subscribes the test to EventBus, and tearDown
 * puts the AppFlags, AppSettings and database state back so the next test starts from nothing. One
 * test goes through MainActivity.openCamEditor to check when an add is refused and which extras
 * the editor receives.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Activity;
import android.content.Intent;

import belmelia.CameraTypes;

import events.CamCountEvent;

import model.ActiveObject;
import model.GeoBounds;
import model.SpeedControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import radar.AppFlags;

@RunWith(RobolectricTestRunner.class)
public class CamEditorTest {

    /**
     * Process-wide singleton that every test changes, which is why both setUp and tearDown clear
     * its three lists.
     */
    private final CamDatabase db = CamDatabase.INSTANCE;
    /**
     * Counts only kind-4 CamCountEvents; the add test expects exactly one after a single save.
     */
    private int userCamEvents;

    @Subscribe
    public void onCamCount(CamCountEvent event) {
        // Other event kinds posted while the editor saves are ignored, so the count reflects one
        // kind only.
        if (event.type == 4) userCamEvents++;
    }

    @Before
    public void setUp() {
        db.userCams.clear();
        db.cameras.clear();
        db.api.syncQueue.clear();
        // A sync chain is running, so the queue keeps what is added.
        db.api.isSyncing = true;
        // Zeroed so an add timestamp left by an earlier test is not carried into this one.
        db.api.lastAddObjectTime = 0;
        AppFlags.INSTANCE.speedActivated = true;
        AppSettings.getInstance().setUserId(7);
        // Registering before any click lets onCamCount see events posted during the save.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is process-wide, so this instance must leave it or it would keep
        // counting in later tests.
        EventBus.getDefault().unregister(this);
        db.userCams.clear();
        db.cameras.clear();
        db.api.syncQueue.clear();
        db.api.isSyncing = false;
        AppFlags.INSTANCE.speedActivated = false;
        // Restores the GPS state that the refusal test sets to an accurate on-state.
        AppFlags.INSTANCE.gpsStatus = "GPS_OFF";
        AppFlags.INSTANCE.accurate = false;
        AppSettings.getInstance().setUserId(0);
    }

    /**
     * setClass points whatever extras the caller built at the editor; setup() runs create, start
     * and resume so its buttons can be clicked at once.
     */
    private static CamEditorActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), CamEditorActivity.class);
        return Robolectric.buildActivity(CamEditorActivity.class, intent).setup().get();
    }

    /**
     * Database camera 1234 with one speed control of 60; a cameraID extra of 1234 opens it in edit
     * mode, where the editor reads speedLimit 60.
     */
    private ActiveObject databaseCam() {
        ActiveObject cam = new ActiveObject();
        cam.id = 1234;
        cam.type = 5;
        cam.dirType = 1;
        SpeedControl control = new SpeedControl();
        control.setSpeed(60);
        control.setType(1);
        cam.addSpeedControl(control);
        db.cameras.add(cam);
        return cam;
    }

    @Test
    public void addSavesUserCamWhereMainActivitySentItAndQueuesUpload() {
        // The extras as MainActivity.openCamEditor puts them, from the radar's position.
        GeoBounds here = AppFlags.INSTANCE.location;
        // 55.75 and 37.5 are exact in float, so comparing them as doubles with a delta of 0 at the
        // asserts below holds.
        here.latitude = 55.75f;
        here.longitude = 37.5f;
        CamEditorActivity editor = open(new Intent().putExtra("dir", 90)
                .putExtra("latitude", here.latitude).putExtra("longitude", here.longitude));
        // Item index 1 must give CameraTypes.typeIds[1], so the item order follows typeIds.
        editor.camTypeItems[1].performClick();
        // One step up gives 70, so a new camera starts at a limit of 60.
        editor.speedUpButton.performClick();
        // Rear mode is stored as dirType 3.
        editor.rearModeButton.performClick();
        editor.saveButton.performClick();

        ActiveObject cam = (ActiveObject) db.userCams.get(0);
        assertEquals(55.75, cam.getLatitude(), 0);
        assertEquals(37.5, cam.getLongitude(), 0);
        assertEquals(90, cam.getDirection());
        assertEquals(CameraTypes.typeIds[1], cam.getType());
        assertEquals(3, cam.getDirType());
        assertEquals(70, cam.getSpeedControl(0).getSpeed());
        // An add queues type 1; an edit queues 4 and 7, a vote 3, and a like from MainActivity 2.
        assertEquals(1, db.api.syncQueue.get(0).type);
        assertEquals(1, userCamEvents);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editUpdatesTypeAndDirectionAndQueuesBoth() {
        ActiveObject cam = databaseCam();
        // The cameraID extra switches the editor to editing the database object instead of
        // creating one.
        CamEditorActivity editor = open(new Intent().putExtra("cameraID", 1234));
        assertEquals(60, editor.speedLimit);
        editor.camTypeItems[2].performClick();
        editor.rearModeButton.performClick();
        editor.saveButton.performClick();

        assertEquals(CameraTypes.typeIds[2], cam.getType());
        assertEquals(3, cam.getDirType());
        // Changing both type and direction queues two entries, with the type-4 entry first.
        assertEquals(4, db.api.syncQueue.get(0).type);
        assertEquals(7, db.api.syncQueue.get(1).type);
        // The edited database camera is also put in the user list.
        assertTrue(db.userCams.contains(cam));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void unchangedSaveCancels() {
        databaseCam();
        CamEditorActivity editor = open(new Intent().putExtra("cameraID", 1234));
        // Saving with nothing changed returns RESULT_CANCELED, and nothing is queued or added.
        editor.saveButton.performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals(0, db.api.syncQueue.size());
        assertEquals(0, db.userCams.size());
    }

    @Test
    public void addIsRefusedNearACameraFacingTheSameWay() {
        ActiveObject cam = databaseCam();
        // The camera faces 90°, and the position below is 0.0005° north of it (about 56 m) with a
        // bearing of 100°, only 10° away from the camera's direction.
        cam.latitude = 55.75;
        cam.longitude = 37.5;
        cam.direction = 90;
        AppFlags state = AppFlags.INSTANCE;
        state.gpsStatus = "GPS_ON";
        state.accurate = true;
        state.location.latitude = 55.7505f;
        state.location.longitude = 37.5f;
        state.location.bearing = 100;
        // get() without setup(), since only openCamEditor is called on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();

        main.openCamEditor(true);
        // A refused add shows this toast and starts no activity.
        assertEquals("There is already an object at this place", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Turning the camera to 270°, against the bearing, lets the editor open; its extras come
        // from the position, with the bearing as dir.
        cam.direction = 270;
        main.openCamEditor(true);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(55.7505f, editor.getFloatExtra("latitude", 0), 0);
        assertEquals(100, editor.getIntExtra("dir", 0));
    }

    @Test
    public void speedStepsByTenSkippingTenAndWraps() {
        CamEditorActivity editor = open(new Intent());
        // Traced: 130 up wraps to 0; 0 up skips 10 and lands on 20; 20 down skips 10 and gives 0;
        // 0 down wraps to 130.
        editor.speedLimit = 130;
        editor.speedUpButton.performClick();
        assertEquals(0, editor.speedLimit);
        editor.speedUpButton.performClick();
        assertEquals(20, editor.speedLimit);
        editor.speedDownButton.performClick();
        assertEquals(0, editor.speedLimit);
        editor.speedDownButton.performClick();
        assertEquals(130, editor.speedLimit);
    }

    @Test
    public void voteReachesTheQueue() {
        databaseCam();
        // A -1 change on camera 1234 queues one type-3 entry that targets that camera.
        db.addCamChange(1234, -1, "app", "token", false);

        assertEquals(3, db.api.syncQueue.get(0).type);
        assertEquals(1234, db.api.syncQueue.get(0).target.getId());
    }
}
