package events;

/**
 * The app went to the background.
 */
public class BackgroundEvent {
}
