// Part of the stand-in for Google Play services' availability check (see ServicesAvailability).
package playservices;

public final class ServicesVersion {
    /** The Play services version this app needs. */
    public static final int MIN_VERSION = 1;
}
