/*
 * Robolectric tests of AppFlags state helpers: the copy of the active list, the GPS readiness
 * rule, the running average speed, the nearest bump distance and whether a camera lies ahead of
 * the current bearing.
 */
package radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import model.ActiveObject;
import model.Bump;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppFlagsTest {

    @Test
    public void activeObjectsAreACopy() {
        // Clearing the returned list must leave activeCams untouched.
        AppFlags state = new AppFlags();
        state.activeCams.add(new ActiveObject());
        ArrayList<ActiveObject> copy = state.getActiveObjects();
        copy.clear();
        assertEquals(1, state.activeCams.size());
    }

    @Test
    public void gpsIsReadyOnlyWhenOnAndAccurate() {
        // Readiness needs both gpsStatus "GPS_ON" and accurate. Either alone is not enough.
        AppFlags state = new AppFlags();
        state.accurate = true;
        assertFalse(state.isGpsReady());
        state.gpsStatus = "GPS_ON";
        assertTrue(state.isGpsReady());
        state.accurate = false;
        assertFalse(state.isGpsReady());
    }

    @Test
    public void averageSpeedIsTheMeanSinceReset() {
        AppFlags state = new AppFlags();
        // (10 + 20) / 2 = 15, and after a reset the average reads 0 with no samples.
        state.addAverageSpeedSample(10f);
        state.addAverageSpeedSample(20f);
        assertEquals(15f, state.getAverageSpeed(), 0.001f);
        state.resetAverageSpeed();
        assertEquals(0f, state.getAverageSpeed(), 0f);
    }

    @Test
    public void nearestBumpDistance() {
        AppFlags state = new AppFlags();
        // With no bumps the distance is 0. Of bumps 0.002 and 0.001 degree north, the nearer one
        // at about 111 m wins.
        assertEquals(0, state.getNearestBumpDistance());
        state.bumps.add(bump(55.002));
        state.bumps.add(bump(55.001));
        state.location.latitude = 55f;
        state.location.longitude = 37f;
        // 0.001 degree of latitude is about 111 m.
        assertEquals(111, state.getNearestBumpDistance(), 1);
    }

    /**
     * The camera is 0.01 degree due north, about 1.1 km away, and is found by id 7. Heading 350 is
     * 10 degrees off that direction, so it counts as ahead. Heading 180 points away from it.
     */
    @Test
    public void camAheadFollowsTheBearing() {
        AppFlags state = new AppFlags();
        ActiveObject cam = new ActiveObject();
        cam.setId(7);
        cam.setLatitude(55.01);
        cam.setLongitude(37);
        state.activeCams.add(cam);
        state.location.latitude = 55f;
        state.location.longitude = 37f;
        state.location.bearing = 350;
        assertTrue(state.isCamAhead(7));
        state.location.bearing = 180;
        assertFalse(state.isCamAhead(7));
    }

    /**
     * Builds a bump on the 37 degree meridian, so only its latitude sets its distance from the
     * car.
     */
    private static Bump bump(double latitude) {
        Bump bump = new Bump();
        bump.latitude = latitude;
        bump.longitude = 37;
        return bump;
    }
}
