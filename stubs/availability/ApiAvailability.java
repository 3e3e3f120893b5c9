// Compile-only stand-in for Google Play services' GoogleApiAvailabilityLight (invented name); no app job reaches it.
package availability;

public class ApiAvailability implements AvailabilityChecker {
    public static ApiAvailability INSTANCE;

    public int getAvailability(android.content.Context context, int version) {
        return 0;
    }
}
