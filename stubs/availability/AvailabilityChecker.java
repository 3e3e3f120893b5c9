// Compile-only stand-in for Google Play services' availability check (invented name); no app job reaches it.
package availability;

public interface AvailabilityChecker {
    int getAvailability(android.content.Context context, int version);
}
