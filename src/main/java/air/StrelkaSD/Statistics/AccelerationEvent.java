/*
 * Snapshot of one acceleration peak with its axes and speed; the timestamp is taken at
 * construction, and stable starts true until AccelerationMeter.setUnStable clears it.
 */
package air.StrelkaSD.Statistics;

import app.ui.SystemTime;

public final class AccelerationEvent {
    public final int magnitude;
    public final float lateralAccel;
    public final float longitudinalAccel;
    public final float speed;
    public final long timestamp;
    /**
     * The only mutable field; unstable events are skipped by the max and count lookups.
     */
    public boolean stable;
    public final int sampleCount;

    public AccelerationEvent(int magnitude, float lateralAccel, float longitudinalAccel, float speed, int sampleCount) {
        this.magnitude = magnitude;
        this.lateralAccel = lateralAccel;
        this.longitudinalAccel = longitudinalAccel;
        this.speed = speed;
        this.sampleCount = sampleCount;
        this.timestamp = SystemTime.now();
        this.stable = true;
    }
}
