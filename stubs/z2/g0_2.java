// Stand-in for the app's database file name helper under the name R8 moved it to (DataBaseTask calls
// it so); it is helpers.MapHelper.getDatabaseFileName.
package z2;

public final class g0_2 {
    /** The region's camera database file name. */
    public static String A(String country) {
        return helpers.MapHelper.getDatabaseFileName(country);
    }
}
