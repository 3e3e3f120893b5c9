package model;

/**
 * One speed limit of an object. type 1 is the current (spot) limit, 2 the average-speed limit.
 * With no vehicle flag set the limit applies to every vehicle.
 */
public class SpeedControl {

    /** Limit in km/h. */
    public int speed;
    public int type;
    public boolean truck;
    public boolean bike;
    public boolean car;

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean hasVehicleTypes() {
        return truck || bike || car;
    }

    public boolean isTruck() {
        return truck;
    }

    public boolean isBike() {
        return bike;
    }

    public boolean isCar() {
        return car;
    }
}
