package model;

/**
 * A bonded Bluetooth device on the auto-start list, kept in devices.json.
 */
public class PairedDevice {
    public String name;
    public String address;
    /** Only enabled devices start the radar when they connect. */
    public boolean enabled;
}
