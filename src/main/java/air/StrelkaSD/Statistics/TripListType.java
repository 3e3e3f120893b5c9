/*
 * Gson type token for an ArrayList of Trip.
 */
package air.StrelkaSD.Statistics;

import com.google.gson.reflect.TypeToken;

import model.Trip;

import java.util.ArrayList;

class TripListType extends TypeToken<ArrayList<Trip>> {
    public TripListType() {}
}
