package model;

/**
 * A place where ambushes are often met (ambushes_heat.json), drawn as a heat marker.
 */
public class AmbushHeat {

    public double latitude;
    public double longitude;

    public AmbushHeat(ActiveObject object) {
        latitude = object.getLatitude();
        longitude = object.getLongitude();
    }
}
