// Compile-only stand-in for WorkManager's Trackers (invented name); no app job reaches it.
package trackers;

public class TrackerSet {
}
