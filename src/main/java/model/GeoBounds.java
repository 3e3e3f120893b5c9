package model;

/**
 * The car's last position: degrees, speed in m/s and bearing in whole degrees.
 */
public class GeoBounds {

    public float latitude;
    public float longitude;
    public float speed;
    public int bearing;
}
