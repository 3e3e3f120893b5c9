package events;

/**
 * The fines count changed.
 */
public class FinesUpdateEvent {
}
