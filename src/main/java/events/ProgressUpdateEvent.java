package events;

/**
 * Database download progress, from 0 to 1.
 */
public class ProgressUpdateEvent {

    public final float progress;

    public ProgressUpdateEvent(float progress) {
        this.progress = progress;
    }
}
