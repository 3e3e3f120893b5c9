/*
 * Turns gravity, geomagnetic and acceleration sensor events into road samples kept in its
 * AccelerationMeter, and sends each window's largest stable peak to the API. onSensorChanged keeps
 * the latest gravity and geomagnetic readings and rotates each acceleration reading with their
 * rotation matrix. It only records peaks after the orientation has stayed steady for
 * stableDelayMs. startSending takes its thresholds from the server's road parameters and arms a
 * timer whose sendEvent reports and resets the meter each window. stop unregisters the sensors and
 * cancels the timer. The thresholds are static, so all instances share them.
 */
package air.StrelkaSD.Statistics;

import app.ui.SystemTime;

import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.RoadApiParams;
import air.StrelkaSD.Settings.AppSettings;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.util.Log;

import geo.GeoUtils;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import radar.AppFlags;

public final class DrivingSensorListener implements SensorEventListener {
    /**
     * Set by the code that registers the listener; stop unregisters from it and clears it.
     */
    public SensorManager sensorManager;
    public final AppSettings settings = AppSettings.getInstance();
    public final ApiClient api = ApiClient.INSTANCE;
    public final AccelerationMeter meter = new AccelerationMeter(this);
    /**
     * stop sets this to null, and startSending then builds a new one, since a cancelled Timer
     * cannot schedule again.
     */
    public Timer timer = new Timer();
    /**
     * Latest readings; an acceleration sample needs both of them.
     */
    public float[] gravity = null;
    public float[] geomagnetic = null;
    public boolean started = false;
    public long lastEventTime = 0L;
    /**
     * lateralAccel, longitudinalAccel and speed are read as they stand when a peak is recorded; a
     * speed below minSpeed skips sampling.
     */
    public float lateralAccel = 0.0F;
    public float longitudinalAccel = 0.0F;
    public float speed = 0.0F;
    public static final DrivingSensorListener instance;
    public int sampleIndex = 0;
    /**
     * Orientation of the previous sample in whole degrees, compared with the next one and sent
     * with each report.
     */
    public int lastPitch = 0;
    public int lastRoll = 0;
    public int lastAzimuth = 0;
    /**
     * Defaults come from the static block, and startSending overwrites them with the server's
     * values.
     */
    public static int minMagnitude;
    public static float minSpeed;
    public static int maxAngleChange;
    public static int stableDelayMs;
    public static long sampleWindowMs;

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // While pendingCount is above 1000, every sensor event is dropped.
        if (this.meter.pendingCount > 1000) {
            return;
        }

        switch (event.sensor.getType()) {
            case 2:
                this.geomagnetic = event.values;
                break;
            case 9:
                this.gravity = event.values;
                break;
            // This type's values are the acceleration vector; using it needs both stored readings,
            // a started meter and a speed of at least minSpeed.
            case 10:
                if (this.gravity == null || this.geomagnetic == null || !this.meter.started || this.speed < minSpeed) {
                    break;
                }
                // Samples are used only while lastEventTime lies within the last 3000 ms.
                boolean isRecent = SystemTime.now() - this.lastEventTime < 3000L;
                if (!isRecent) {
                    break;
                }
                try {
                    // A fourth component of 0 makes the 4x4 multiply treat it as a direction.
                    float[] axis = new float[]{event.values[0], event.values[1], event.values[2], 0.0F};

                    float[] rotation = new float[16];
                    float[] inclination = new float[16];
                    float[] orientation = new float[3];
                    float[] inverted = new float[16];
                    float[] rotated = new float[16];

                    SensorManager.getRotationMatrix(rotation, inclination, this.gravity, this.geomagnetic);
                    SensorManager.getOrientation(rotation, orientation);
                    Matrix.invertM(inverted, 0, rotation, 0);
                    Matrix.multiplyMV(rotated, 0, inverted, 0, axis, 0);
                    // Only the third component of the rotated vector counts, with its sign
                    // dropped.
                    float acceleration = Math.abs(rotated[2]);

                    // radians to degrees
                    int azimuth = (int)Math.round(orientation[0] * 57.296);
                    int pitch = (int)Math.round(orientation[1] * 57.296);
                    int roll = (int)Math.round(orientation[2] * 57.296);
                    // Sum of the per-axis differences in degrees; for example 3 + 2 + 1 = 6 stays
                    // within the default 7.
                    int angleChange = GeoUtils.getAngleDifference(azimuth, this.lastAzimuth);
                    angleChange += GeoUtils.getAngleDifference(roll, this.lastRoll);
                    angleChange += GeoUtils.getAngleDifference(pitch, this.lastPitch);
                    this.lastAzimuth = azimuth;
                    this.lastPitch = pitch;
                    this.lastRoll = roll;
                    // Too much turning breaks steadiness: a sustained window's recent events
                    // become unstable and the steadiness clock goes back to zero.
                    if (angleChange > maxAngleChange) {
                        if (this.meter.sustained) {
                            this.meter.setUnStable();
                        }

                        this.meter.lastMovementTime = 0L;
                    } else if (this.meter.lastMovementTime == 0L) {
                        this.meter.lastMovementTime = (new Date()).getTime();
                    } else if (!this.meter.sustained) {
                        long now = (new Date()).getTime();
                        if (now - this.meter.lastMovementTime > (long)stableDelayMs) {
                            this.meter.sustained = true;
                        }
                    }

                    // Only sustained samples feed the sums, the peaks and the CSV series.
                    if (this.meter.sustained) {
                        ++this.meter.sampleTotal;
                        this.meter.speedSum += this.speed;
                        this.meter.accelSum += acceleration;
                        int magnitude = Math.round(acceleration);
                        ArrayList events = this.meter.events;

                        // A magnitude of at least minMagnitude is stored only when it beats every
                        // stable stored one, so stable events rise in magnitude; with 3 stored, a
                        // new 3 is skipped and a 4 is added.
                        if (magnitude >= minMagnitude) {
                            int maxMagnitude = 0;
                            try {
                                Iterator iterator = events.iterator();
                                while (iterator.hasNext()) {
                                    AccelerationEvent storedEvent = (AccelerationEvent)iterator.next();
                                    if (storedEvent.stable && storedEvent.magnitude > maxMagnitude) {
                                        maxMagnitude = storedEvent.magnitude;
                                    }
                                }
                            } catch (ConcurrentModificationException e) {
                                Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in getMaxAcceleration()");
                            }

                            if (magnitude > maxMagnitude) {
                                events.add(new AccelerationEvent(magnitude, this.lateralAccel, this.longitudinalAccel, this.speed, this.sampleIndex));
                            }
                        }

                        // About one in ten sustained samples is kept, up to 5000 pairs; both lists
                        // are appended together so their indexes stay aligned.
                        if (Math.random() < 0.1) {
                            ArrayList speeds = this.meter.speeds;
                            if (speeds.size() < 5000) {
                                speeds.add(Float.valueOf(this.speed));
                                this.meter.accelerations.add(Float.valueOf(acceleration));
                            }
                        }
                    }

                    // Counts every sample that passed the gates, sustained or not; reset clears it
                    // each window.
                    ++this.meter.discardCount;
                } catch (Exception e) {
                    Log.e("HUD_Speed", "AccelerationMeter: [x] Error in sensors event processing: " + e.getMessage());
                    // Any failure while processing stops the listener, its sensors and its timer.
                    this.stop();
                }
        }

    }

    /**
     * Once the server's road parameters (ApiClient.roadParamsCache) allow it, while the radar runs:
     * their thresholds replace the defaults (acceleration, speed in m/s, rotation in degrees, the
     * stabilization timeout in ms), and every sendEventRate ms the timer sends what the window
     * recorded (sendEvent).
     */
    public final void startSending() {
        RoadApiParams params = this.api.getRoadApiParamsFromCache();
        // Does nothing unless the cached parameters exist, allow sending and the listener is
        // started.
        if (params == null || !params.allowed || !this.started) {
            return;
        }
        minMagnitude = Math.round(params.accelerationThreshold);
        minSpeed = params.speedThreshold;
        maxAngleChange = Math.round(params.rotationThreshold);
        stableDelayMs = Math.round(params.stabilizationTimeout);
        sampleWindowMs = (long) params.sendEventRate;
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // Each call adds another periodic task to the timer; the first run comes after one full
        // window.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendEvent();
            }
        }, sampleWindowMs, sampleWindowMs);
    }

    /**
     * On the timer's thread: the largest stable event of the window, if any, goes to the road
     * analysis at the car's place and heading now (nulls: the samples of the window, maxone and
     * accelZ: its magnitude, rotX/Y/Z: pitch, roll and azimuth), and the meter starts a new window.
     */
    public final void sendEvent() {
        // With no stable event nothing is sent, but the meter still resets.
        if (this.meter.getStableEventsCount() > 0) {
            AccelerationEvent event = this.meter.getMaxAccelerationEvent();
            AppFlags state = AppFlags.INSTANCE;
            // The event time is sent in whole seconds, so 12345 ms gives 12; the orientation is
            // the latest sample's, not the event's, and the app id fills two arguments.
            this.api.sendRoadInput(state.location.latitude, state.location.longitude, state.accuracy, (int) (event.timestamp / 1000),
                    this.meter.discardCount, event.magnitude, this.lastPitch, this.lastRoll, this.lastAzimuth,
                    event.lateralAccel, event.longitudinalAccel, event.magnitude, event.speed, state.location.bearing,
                    this.settings.getAppId(), this.settings.getAppId(), this.settings.isTestMode());
        }
        // reset sets started, so recording carries on into the next window.
        this.meter.reset();
    }

    /**
     * Each step checks for null first, so a repeated call does nothing more.
     */
    public final void stop() {
        SensorManager manager = this.sensorManager;
        if (manager != null) {
            manager.unregisterListener(this);
            this.sensorManager = null;
        }

        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel();
            this.timer = null;
        }

        // With started cleared, startSending returns early until something sets it again.
        if (this.started) {
            this.started = false;
        }

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    static {
        // The shared listener, created when the class loads.
        instance = new DrivingSensorListener();
        minMagnitude = 2;
        minSpeed = 2.0F;
        maxAngleChange = 7;
        stableDelayMs = 5000;
        sampleWindowMs = 30000L;
    }
}
