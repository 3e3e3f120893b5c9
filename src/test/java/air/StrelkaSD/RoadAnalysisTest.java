/*
 * Exercises two road-analysis paths against the ApiServer that ServerTest starts. In the first,
 * simulated GPS locations go through Robolectric's LocationManager shadow to the running
 * MainService and MainActivity. These must make CamDatabase load the bumps around the car and
 * AppFlags select the ones ahead, which the main screen's nearest-bump indicator shows. In the
 * second, hand-built sensor events are fed straight into DrivingSensorListener's shared instance.
 * The test checks which jolts pass the thresholds from the server's road parameters and how often
 * they are posted. Both tests work on shared singletons such as AppFlags, CamDatabase and the
 * listener rather than fresh objects.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.DrivingSensorListener;

import android.Manifest;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.ui.SystemTime;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import radar.AppFlags;

public class RoadAnalysisTest extends ServerTest {

    /** A GPS fix heading north at 15 m/s, a second after the last. */
    static void fix(double latitude) {
        // Advancing the looper clock one second first gives each location an elapsed-realtime
        // stamp one second after the previous one. The final idle lets main-looper listeners
        // handle the location before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(37.6);
        location.setSpeed(15);
        location.setBearing(0);
        location.setAccuracy(5);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void driveOverATileWithBumpsShowsTheNearestBumpOnTheMainScreen() {
        AppSettings.getInstance().onboardingCompleted = true;
        AppSettings.getInstance().save();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();

        fix(55.7540);
        // The stand-in's four bumps in the nine tiles around the car
        await(() -> db.loadedBumps.size() == 4);
        // The second location is 0.0001° of latitude, about 11 m, further north and is sent only
        // after the bumps are loaded, so the selection of bumps ahead runs over them.
        fix(55.7541);

        // Two active bumps ahead within range, 56 m apart: one group, the nearer about 100 m ahead
        AppFlags state = AppFlags.INSTANCE;
        assertEquals(2, state.bumps.size());
        assertEquals(2, state.selectedBumpCount);
        MainActivity activity = screen.get();
        assertEquals(View.VISIBLE, activity.nearestBumpIndicator.getVisibility());
        assertEquals("Bump x2", activity.nearestBumpIndicator.caption);
        // The indicator's value must be built from the same distance getter plus " m", and the
        // distance itself must be 100 within 3 m either way.
        assertEquals(state.getNearestBumpDistance() + " m", activity.nearestBumpIndicator.value);
        assertEquals(100, state.getNearestBumpDistance(), 3);
        service.destroy();
        screen.pause().stop().destroy();
    }

    /** A linear acceleration upward of z m/s² at this speed (m/s), with the car flat and heading north. */
    static void sample(float speed, float z) {
        DrivingSensorListener listener = DrivingSensorListener.instance;
        // Speed and event time are set on the listener directly instead of coming from location
        // updates.
        listener.speed = speed;
        listener.lastEventTime = SystemTime.now();
        // Gravity of 9.81 on z, for a flat device, and the magnetic field are sent before the
        // linear acceleration, so both orientation inputs are in place when the acceleration
        // sample arrives.
        listener.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY), new float[]{0, 0, 9.81f}).build());
        listener.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD), new float[]{0, 20, -40}).build());
        listener.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION), new float[]{0, 0, z}).build());
    }

    @Test
    public void joltsPastTheServersThresholdsAreSentAtMostEverySendEventRate() throws InterruptedException {
        DrivingSensorListener listener = DrivingSensorListener.instance;
        // The listener keeps the settings object of the test that first loaded its class.
        listener.settings.load();
        // Set after loading, so the listener posts to the local server whatever the loaded
        // settings held.
        listener.settings.useTestServer = true;
        // This latitude is what the first posted jolt must report as lat.
        AppFlags.INSTANCE.location.latitude = 55.754f;
        listener.started = true;
        listener.meter.reset();
        // The road parameters carry the thresholds and the send rate, so the samples below only
        // make sense once they are cached.
        api.getRoadApiParams("uuid-1", "", true);
        await(() -> api.roadParamsCache != null);
        // The stabilization timeout (500 ms) passes quietly
        sample(5, 0);
        sample(5, 0);
        // 600 ms of real time clears the 500 ms stabilization timeout with 100 ms to spare.
        Thread.sleep(600);

        // Under the speed threshold (3 m/s), and under the acceleration threshold (3)
        sample(2, 9);
        sample(5, 2.4f);
        await(() -> listener.meter.discardCount == 0);
        // 5 m/s and 5 m/s² both pass their thresholds (3 and 3), so this is the first jolt sent,
        // with maxone 5.
        sample(5, 5);
        await(() -> server.roadInput.size() == 1);
        // The second jolt, maxone 6, may only go out once the send rate allows, and await keeps
        // polling until the server has recorded it.
        sample(5, 6);
        await(() -> server.roadInput.size() == 2);
        listener.stop();

        // The gap between the two bodies' received times is checked against the 1000 ms rate with
        // a 900 ms floor, which leaves 100 ms for timing jitter.
        JsonObject first = server.roadInput.get(0), second = server.roadInput.get(1);
        assertEquals(5, first.get("maxone").getAsInt());
        assertEquals(55.754, first.get("lat").getAsDouble(), 1e-5);
        assertEquals(6, second.get("maxone").getAsInt());
        // sendEventRate: 1000 ms
        assertTrue(second.get("received").getAsLong() - first.get("received").getAsLong() > 900);
    }
}
