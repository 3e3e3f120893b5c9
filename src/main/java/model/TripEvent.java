package model;

/**
 * One camera passed on a trip, with its limit and the user's speed there (km/h; a limit of 0
 * means the camera had none).
 */
public class TripEvent {

    public double lat;
    public double lon;
    public int camId;
    public int camSpeed;
    public int userSpeed;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getCamId() {
        return camId;
    }

    public int getCamSpeed() {
        return camSpeed;
    }

    public int getUserSpeed() {
        return userSpeed;
    }
}
