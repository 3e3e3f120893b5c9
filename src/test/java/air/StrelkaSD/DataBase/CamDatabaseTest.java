/*
 * Tests cover CamDatabase loading, updating, chunked file parsing and radius queries. They run
 * against fixtures from ServerTest's stub server and the app's database assets. Loads and updates
 * finish asynchronously and are observed through the CamCountEvent that awaitEvent returns: kind 1
 * after a load, kind 2 after an update, with total as the camera count. User lists (user cameras,
 * deleted ids, id remaps) and the ambush heat file are read from the files dir next to the region
 * database.
 */
package air.StrelkaSD.DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.StrelkaSD.MainApplication;
import air.StrelkaSD.ServerTest;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;

import androidx.appcompat.app.AlertDialog;

import events.CamCountEvent;

import files.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import model.ActiveObject;
import model.SpeedControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CamDatabaseTest extends ServerTest {

    @Test
    public void loadsTheRegionFromTheAssetWithTheUserLists() {
        File dir = MainApplication.appContext.getFilesDir();
        // The user lists are written before the load: one user camera -7, deleted id 2001, and a
        // remap of -3 to 2002.
        FileUtil.writeText(new File(dir, "user_cams.json"), "[{\"id\":-7,\"latitude\":53.9,\"longitude\":27.5,\"type\":1}]");
        FileUtil.writeText(new File(dir, "deleted_cams.json"), "[{\"id\":2001}]");
        FileUtil.writeText(new File(dir, "id_changes.json"), "[{\"oldId\":-3,\"newId\":2002}]");
        // The heat file comes from the stub server's fixture; the load is expected to read 2
        // entries from it.
        FileUtil.copyFile("stubs/server/files/ambushes/by", dir + "/ambushes_heat.json");

        db.loadDataBase("by");

        // 6 is the camera count of region "by".
        assertEquals(6, awaitEvent(1).total);
        // The load copies the region database into the files dir as cams_<region>.txt.
        assertTrue(new File(dir, "cams_by.txt").exists());
        assertEquals(-7, ((ActiveObject) db.userCams.get(0)).getId());
        assertTrue(db.isCameraDeleted(2001));
        assertEquals(2002, (int) db.getMappedId(-3));
        assertEquals(2, db.heatAmbushes.size());
        // A finished load leaves isLoading false and isSyncing true.
        assertTrue(db.isSyncing && !db.isLoading);
    }

    @Test
    public void pickingAnotherRegionInSettingsLoadsItsDatabase() throws Exception {
        db.loadDataBase("ru");
        assertEquals(9, awaitEvent(1).total);
        // Cleared so the next awaitEvent sees only the load that the settings dialog starts.
        events.clear();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.countryItem.performClick();

        // The dialog position is the index of cams_by.txt in the database asset listing, so the
        // list must keep the asset order.
        int by = Arrays.asList(settings.getAssets().list("database")).indexOf("cams_by.txt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, by, by);

        assertEquals(6, awaitEvent(1).total);
        assertEquals("by", AppSettings.getInstance().getRegion());
    }

    @Test
    public void loadsTheFilesDirCopyBeforeTheAsset() {
        // A one-object cams_ru.txt in the files dir is read in place of the 9-camera asset, so the
        // total becomes 1.
        FileUtil.writeText(new File(MainApplication.appContext.getFilesDir(), "cams_ru.txt"), "{\"objects\":[\n"
                + "{\"id\":9,\"lat\":55.7,\"lng\":37.6,\"typeId\":2,\"dir\":90,\"dirType\":1,\"distance\":500,\"reverseDistance\":0,\"speedControls\":[],\"rating\":0}\n]}\n");

        db.loadDataBase("ru");

        assertEquals(1, awaitEvent(1).total);
    }

    @Test
    public void updateInstallsTheDownloadThenTheAmbushes() {
        // Dropping one served entry makes the download hold 8 cameras, which tells it apart from
        // the 9-camera asset.
        server.files.get("database/ru").remove(0);

        db.updateDataBase("ru", AppSettings.getInstance().isTestMode());

        CamCountEvent event = awaitEvent(2);
        // result 0 marks a download that was installed; 1 marks the fallback.
        assertEquals(0, event.result);
        assertEquals(8, event.total);
        assertEquals(8, CamDatabase.readCamsFile("cams_ru.txt").size());
        // A successful install clears the outdated flag, and updateTask is released once done.
        assertFalse(CamDatabase.isDataOutdated("ru"));
        assertNull(api.updateTask);
        // The ambushes are fetched after the database, so the test waits until the global list
        // holds 3.
        await(() -> db.globalAmbushes.size() == 3);
        assertEquals(3, db.heatAmbushes.size());
        assertEquals(3, CamDatabase.readCamsFile("ambushes_heat.json").size());
    }

    @Test
    public void failedDownloadFallsBackToTheAsset() {
        // Without the "by" entry on the stub server the download fails, and the 6-camera asset is
        // used.
        server.files.remove("database/by");

        db.updateDataBase("by", true);

        CamCountEvent event = awaitEvent(2);
        assertEquals(1, event.result);
        assertEquals(6, event.total);
        assertTrue(CamDatabase.isDataOutdated("by"));
    }

    @Test
    public void bigFilesAreReadInChunksAndABadChunkIsDroppedAlone() {
        // 4000 records, one per line, where record 2 is broken JSON.
        StringBuilder text = new StringBuilder("{\"country\":\"ru\",\"objects\":[\n");
        for (int id = 1; id <= 4000; id++) {
            text.append(id == 2 ? "{broken" : "{\"id\":" + id).append(",\"lat\":55.7,\"lng\":37.6,\"typeId\":1,\"dir\":0,\"dirType\":1,\"distance\":600,"
                    + "\"reverseDistance\":0,\"speedControls\":[{\"speed\":60,\"speedType\":\"current\",\"vehicleTypes\":[\"truck\"]}],\"rating\":0}")
                    .append(id < 4000 ? ",\n" : "\n");
        }
        FileUtil.writeText(new File(MainApplication.appContext.getFilesDir(), "big.txt"), text.append("]}\n").toString());

        // A result above 1000 but below 4000 with id 4000 kept means that only the chunk holding
        // the bad record is dropped.
        ArrayList cams = CamDatabase.readCamsFile("big.txt");

        ActiveObject last = (ActiveObject) cams.get(cams.size() - 1);
        assertEquals(4000, last.getId());
        assertTrue(cams.size() > 1000 && cams.size() < 4000);
        SpeedControl control = last.getSpeedControl(0);
        // speedType "current" maps to type 1, and vehicleTypes ["truck"] sets truck but not car.
        assertTrue(control.getType() == 1 && control.isTruck() && !control.isCar());
    }

    @Test
    public void camsInRadiusFollowTheFilters() {
        // Of these, camera 1 is deleted and camera 6 is 0.01° north (about 1112 m, past 500 m);
        // cameras 2, 3 and 5 are left out by the query's filters.
        db.cameras.add(cam(1, 55.7500, 37.6000, 1, 60, false));
        db.cameras.add(cam(2, 55.7505, 37.6000, 1, 60, true));
        db.cameras.add(cam(3, 55.7510, 37.6000, 1, 40, false));
        db.cameras.add(cam(4, 55.7515, 37.6000, 5, 0, false));
        db.cameras.add(cam(5, 55.7520, 37.6000, 9999, 60, false));
        db.cameras.add(cam(6, 55.7600, 37.6000, 1, 60, false));
        db.cameras.add(cam(7, 55.7501, 37.6001, 1, 60, false));
        // The user copy of id 7 (type 2) is returned in place of the database copy (type 1).
        db.userCams.add(cam(7, 55.7501, 37.6001, 2, 90, false));
        db.addDeletedCamera(1);

        ArrayList found = db.getCamsInRadius(55.75, 37.60, 500, 50f, true);

        assertEquals(2, found.size());
        // Database matches come before user cameras: camera 4 first, then the user's 7.
        assertEquals(4, ((ActiveObject) found.get(0)).getId());
        assertEquals(2, ((ActiveObject) found.get(1)).getType());

        // A radius of 10 km or more widens the box for user cams as for the others (11 km away).
        db.cameras.add(cam(8, 55.95, 37.60, 1, 60, false));
        db.userCams.add(cam(9, 55.95, 37.60, 2, 90, false));
        // The centre is 0.1° (about 11 km) north of cameras 8 and 9, inside the 20 km radius.
        found = db.getCamsInRadius(56.05, 37.60, 20000, 50f, true);
        assertEquals(2, found.size());
        assertEquals(9, ((ActiveObject) found.get(1)).getId());
    }

    /**
     * A speed of 0 or less adds no speed control.
     */
    static ActiveObject cam(int id, double lat, double lng, int type, int speed, boolean optional) {
        ActiveObject cam = new ActiveObject();
        cam.setId(id);
        cam.setLatitude(lat);
        cam.setLongitude(lng);
        cam.setCamType(type);
        cam.optional = optional;
        if (speed > 0) {
            SpeedControl control = new SpeedControl();
            control.setSpeed(speed);
            control.setType(1);
            cam.addSpeedControl(control);
        }
        return cam;
    }
}
