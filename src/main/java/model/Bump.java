package model;

/**
 * A road bump. severity picks its marker; only active bumps are shown.
 */
public class Bump {

    public double latitude;
    public double longitude;
    public byte severity;
    public boolean active;
    /** Confirmed by other drivers. */
    public boolean confirmed;

    public boolean isActive() {
        return active;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
