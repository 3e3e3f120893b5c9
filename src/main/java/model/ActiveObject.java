package model;

import java.util.ArrayList;

/**
 * A camera or road object with its direction and speed limits. The database, the user's own
 * cameras (user_cams.json) and the sync queue all hold these.
 */
public class ActiveObject extends MapObject {

    /** Direction the object faces, in degrees. */
    public int direction;
    /** 1 front, 3 rear, 4 front and rear. */
    public int dirType;
    /** Users' votes: 0 or below, lower is worse. */
    public float rating;
    /** Alert distance in metres ahead of the object, and behind it. */
    public int distance;
    public int reverseDistance;
    public boolean optional;
    public int category;
    public int iconType;
    public int camMode;
    /** Set on objects the user added himself. */
    public boolean userObject;
    public ArrayList<SpeedControl> speedControls = new ArrayList<>();

    /**
     * A new object gets a local id: negative and different each second. CamDatabase.changeCamId
     * swaps in the server's id once the object is uploaded.
     */
    public void initDefaults() {
        id = -(int) (System.currentTimeMillis() / 1000L);
    }

    public void markUserObject() {
        userObject = true;
    }

    public void setCamType(int camType) {
        type = (short) camType;
    }

    /** CamEditorClickListener's name for getType. */
    public int getCamType() {
        return type;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirType() {
        return dirType;
    }

    public void setDirType(int dirType) {
        this.dirType = dirType;
    }

    public float getRating() {
        return rating;
    }

    public int getDistance() {
        return distance;
    }

    public int getReverseDistance() {
        return reverseDistance;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /** The alert radius serves on both sides of the object. */
    public void setRadius(int radius) {
        distance = radius;
        reverseDistance = radius;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setCamMode(int camMode) {
        this.camMode = camMode;
    }

    public ArrayList<SpeedControl> getSpeedControls() {
        return speedControls;
    }

    public SpeedControl getSpeedControl(int index) {
        return speedControls.get(index);
    }

    public void addSpeedControl(SpeedControl speedControl) {
        speedControls.add(speedControl);
    }

    public void clearSpeedControls() {
        speedControls.clear();
    }

    public void setSpeedLimit(int index, int speed) {
        speedControls.get(index).setSpeed(speed);
    }

    public void setSpeedType(int index, int type) {
        speedControls.get(index).setType(type);
    }

    /**
     * Index of the first speed control of the given type (1 current, 2 average) that binds a car,
     * or -1. Limits are kept in km/h whatever the region.
     */
    public int getSpeedControlId(String region, byte type) {
        for (int i = 0; i < speedControls.size(); i++) {
            SpeedControl control = speedControls.get(i);
            if (control.getType() == type && forCar(control)) {
                return i;
            }
        }
        return -1;
    }

    /** The current and the average limit for a car, 0 where there is none. */
    public short[] getSpeeds(String region) {
        short[] speeds = new short[2];
        for (byte type = 1; type <= 2; type++) {
            int index = getSpeedControlId(region, type);
            if (index != -1) {
                speeds[type - 1] = (short) speedControls.get(index).getSpeed();
            }
        }
        return speeds;
    }

    /** The highest limit that binds a car, 0 without any. */
    public int getSpeedLimit() {
        int limit = 0;
        for (SpeedControl control : speedControls) {
            if (forCar(control)) {
                limit = Math.max(limit, control.getSpeed());
            }
        }
        return limit;
    }

    /** Truck-only and bike-only limits don't bind a car. */
    private static boolean forCar(SpeedControl control) {
        return !control.hasVehicleTypes() || control.isCar();
    }
}
