package events;

/**
 * The radar state (AppFlags) has new data.
 */
public class RadarUpdateEvent {
}
