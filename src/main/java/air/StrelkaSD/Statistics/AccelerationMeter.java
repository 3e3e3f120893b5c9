/*
 * Holds one window of driving-sensor results: the peak events that DrivingSensorListener appends,
 * a sampled series of accelerations with speeds, and running sums. The listener fills it on the
 * sensor thread while the sender's timer reads it and calls reset. So the readers catch
 * ConcurrentModificationException and return what they had gathered so far. Events marked unstable
 * stay in the list but every reader skips them.
 */
package air.StrelkaSD.Statistics;

import app.ui.SystemTime;

import air.StrelkaSD.MainApplication;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import files.FileUtil;

public final class AccelerationMeter {
    public final DrivingSensorListener sensor;
    /**
     * accelerations and speeds grow together, one pair per kept sample, so index i in both lists
     * is the same sample.
     */
    public final ArrayList events;
    public final ArrayList accelerations;
    public final ArrayList speeds;
    public String label;
    public int pendingCount;
    public float peakSpeed;
    public float peakAccel;
    public float accelSum;
    public float speedSum;
    public int sampleTotal;
    public int discardCount;
    public boolean started;
    public long lastMovementTime;
    public boolean sustained;

    /**
     * Returns a copy of the first stable event with the largest magnitude, or a zero event when
     * none is stable; the copy is built by the constructor, so its timestamp is the time of this
     * call.
     */
    public final AccelerationEvent getMaxAccelerationEvent() {
        AccelerationEvent maxEvent = new AccelerationEvent(0, 0.0F, 0.0F, 0.0F, 0);
        try {
            Iterator iterator = this.events.iterator();
            while(iterator.hasNext()) {
                AccelerationEvent event = (AccelerationEvent)iterator.next();
                // Strict > keeps the earlier of two equal magnitudes, and the zero seed means
                // events of magnitude 0 never win.
                if (event.stable && event.magnitude > maxEvent.magnitude) {
                    maxEvent = new AccelerationEvent(event.magnitude, event.lateralAccel, event.longitudinalAccel, event.speed, event.sampleCount);
                }
            }
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in getMaxAccelerationEvent()");
        }

        return maxEvent;
    }

    public final int getStableEventsCount() {
        int count = 0;
        try {
            Iterator iterator = this.events.iterator();
            while(iterator.hasNext()) {
                AccelerationEvent event = (AccelerationEvent)iterator.next();
                if (event.stable) {
                    ++count;
                }
            }
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in getStableEventsCount()");
        }

        return count;
    }

    // writes the sampled accelerations and speeds to a CSV file in the app's files directory
    public final void exportToCsv() {
        Date date = new Date();
        // The time to the second in the name gives each export its own file; with empty lists only
        // the header line is written.
        String fileName = "acc_data_" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(date) + ".csv";
        StringBuilder builder = new StringBuilder("id,acc,speed");
        for (int i = 0; i < this.accelerations.size(); i++) {
            builder.append("\n");
            builder.append(i);
            builder.append(",");
            builder.append(this.accelerations.get(i));
            builder.append(",");
            // speeds.get(i) relies on both lists having the same length.
            builder.append(this.speeds.get(i));
        }
        FileUtil.writeText(new File(MainApplication.appContext.getFilesDir(), fileName), builder.toString());
        this.accelerations.size();
    }

    /**
     * Used when the device turns too much: stable events from the last stableDelayMs become
     * unstable and the window loses its sustained state. For example, with 5000 ms and now =
     * 20000, an event stamped 16000 is cleared, while one at 14000 stays.
     */
    public final void setUnStable() {
        long now = SystemTime.now();
        try {
            Iterator iterator = this.events.iterator();
            while(iterator.hasNext()) {
                AccelerationEvent event = (AccelerationEvent)iterator.next();
                if (event.stable) {
                    if (event.timestamp > now - (long)DrivingSensorListener.stableDelayMs) {
                        event.stable = false;
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in setUnStable()");
        }

        this.sustained = false;
        this.getStableEventsCount();
        this.events.size();
    }

    /**
     * Synchronized; empties the lists, sums and discard count for a new window and sets started,
     * which lets the listener record; the label, peaks and lastMovementTime are kept.
     */
    public final synchronized void reset() {
        this.sensor.meter.events.clear();
        this.sensor.meter.accelerations.clear();
        this.sensor.meter.speeds.clear();
        this.sensor.meter.speedSum = 0.0F;
        this.sensor.meter.accelSum = 0.0F;
        this.sensor.meter.sampleTotal = 0;
        this.sensor.meter.discardCount = 0;
        this.sensor.meter.started = true;
    }

    /**
     * Starts with started false, so the listener records nothing until the first reset.
     */
    public AccelerationMeter(DrivingSensorListener sensor) {
        this.sensor = sensor;
        this.events = new ArrayList();
        this.accelerations = new ArrayList();
        this.speeds = new ArrayList();
        this.label = "";
        this.pendingCount = 0;
        this.peakSpeed = 0.0F;
        this.peakAccel = 0.0F;
        this.accelSum = 0.0F;
        this.speedSum = 0.0F;
        this.sampleTotal = 0;
        this.discardCount = 0;
        this.lastMovementTime = 0L;
        this.sustained = false;
        this.started = false;
    }
}
