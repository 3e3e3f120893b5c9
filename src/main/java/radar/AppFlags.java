package radar;

import android.location.Location;

import java.util.ArrayList;

import model.ActiveObject;
import model.AmbushHeat;
import model.Bump;
import model.GeoBounds;

/**
 * The radar's state, one for the whole app. MainService fills it from the GPS and the camera
 * database; the screens, the car app and the receivers read it.
 */
public final class AppFlags {

    public static final AppFlags INSTANCE = new AppFlags();
    /** INSTANCE under the Bluetooth receiver's name. */
    public static final AppFlags current = INSTANCE;

    /** True while MainService runs. */
    public boolean locked;
    /** The car has driven fast enough for new cameras to be uploaded. */
    public boolean speedActivated;
    /** A Bluetooth disconnect stops the service and ends the app. */
    public boolean stopOnDisconnect;

    public GeoBounds location = new GeoBounds();
    /** "GPS_ON", "GPS_LOW" or "GPS_OFF". */
    public String gpsStatus = "GPS_OFF";
    /** The fix is accurate enough to trust the speed. */
    public boolean accurate;
    /** Accuracy in metres. */
    public float accuracy;
    /** Milliseconds since the previous fix; shown in seconds, at least 1, beside the accuracy. */
    public int fixIntervalMs;
    public int satellites;

    /** Cameras around the car, for the radar and the map. */
    public ArrayList<ActiveObject> cams = new ArrayList<>();
    /** Cameras that alert now, nearest first. */
    public ArrayList<ActiveObject> activeCams = new ArrayList<>();
    /** Cameras of the average-speed section the car is in. */
    public ArrayList<ActiveObject> sections = new ArrayList<>();
    /** Ambush-heat places around the car. */
    public ArrayList<AmbushHeat> markers = new ArrayList<>();
    /** Bumps ahead. */
    public ArrayList<Bump> bumps = new ArrayList<>();
    /** The bump group ahead: its index in bumps (-1 for none) and how many bumps it has. */
    public int selectedBumpIndex = -1;
    public int selectedBumpCount;

    /** Ambush heat at the car, 0 to 1. */
    public float ambushHeat;
    /** Metres to the nearest truck camera, 0 for none. */
    public int nearestTruckCam;
    public boolean overSpeeding;
    /** Metres left in the average-speed section, -1 outside one. */
    public int averageSectionDistance = -1;
    public boolean averageSpeedVisible;
    /** Speeds (m/s) sampled since the average-speed section began. */
    public float averageSpeedSum;
    public int averageSpeedCount;

    /** A ready fix is on and accurate. */
    public boolean isGpsReady() {
        return gpsStatus.equals("GPS_ON") && accurate;
    }

    /** A copy of the active cameras, which the caller may change. */
    public ArrayList<ActiveObject> getActiveObjects() {
        return new ArrayList<>(activeCams);
    }

    /** Whether the active camera with this id lies ahead of the car (less than 90° off its bearing). */
    public boolean isCamAhead(int camId) {
        for (ActiveObject cam : activeCams) {
            if (cam.getId() == camId) {
                float[] results = new float[2];
                Location.distanceBetween(location.latitude, location.longitude, cam.getLatitude(), cam.getLongitude(), results);
                float offset = Math.abs(results[1] - location.bearing) % 360;
                return Math.min(offset, 360 - offset) < 90;
            }
        }
        return true;
    }

    /** Metres to the nearest bump in bumps, 0 when there is none. */
    public int getNearestBumpDistance() {
        float nearest = Float.MAX_VALUE;
        for (Bump bump : bumps) {
            float[] results = new float[1];
            Location.distanceBetween(location.latitude, location.longitude, bump.latitude, bump.longitude, results);
            nearest = Math.min(nearest, results[0]);
        }
        return bumps.isEmpty() ? 0 : Math.round(nearest);
    }

    public void addAverageSpeedSample(float speed) {
        averageSpeedSum += speed;
        averageSpeedCount++;
    }

    public void resetAverageSpeed() {
        averageSpeedSum = 0;
        averageSpeedCount = 0;
    }

    /** Mean of the sampled speeds in m/s, 0 before the first sample. */
    public float getAverageSpeed() {
        return averageSpeedCount == 0 ? 0 : averageSpeedSum / averageSpeedCount;
    }
}
