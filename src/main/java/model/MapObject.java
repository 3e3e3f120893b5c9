package model;

/**
 * A road object at a point: a camera, an ambush or another object from the database. Gson reads
 * and writes the fields by name.
 */
public class MapObject {

    /** Server id; a local object not yet uploaded has an id of 0 or below. */
    public int id;
    public double latitude;
    public double longitude;
    /** Camera type id, as listed in CameraTypes. */
    public short type;
    public int kind;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public short getType() {
        return type;
    }

    public int getKind() {
        return kind;
    }
}
