package app.ui;

/**
 * The wall clock, in milliseconds since the epoch (comparable with Date.getTime()).
 */
public final class SystemTime {

    public static long now() {
        return System.currentTimeMillis();
    }

    /** CamDatabase's name for now(). */
    public static long currentTime() {
        return now();
    }
}
