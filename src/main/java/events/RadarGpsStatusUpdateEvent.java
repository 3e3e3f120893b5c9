package events;

/**
 * The GPS status changed: "GPS_ON", "GPS_LOW" or "GPS_OFF" (AppFlags.gpsStatus).
 */
public class RadarGpsStatusUpdateEvent {

    public final String status;

    public RadarGpsStatusUpdateEvent(String status) {
        this.status = status;
    }
}
