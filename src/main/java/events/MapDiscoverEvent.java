package events;

/**
 * The user moved the map away from the car (discover mode).
 */
public class MapDiscoverEvent {
}
