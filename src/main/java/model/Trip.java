package model;

import java.util.ArrayList;

/**
 * One recorded trip (trips.json). speedTolerance is the km/h over a limit that still does not
 * count as speeding.
 */
public class Trip {

    public long id;
    public String startDate;
    public String endDate;
    public int camsDetected;
    public int overSpeedingCount;
    public int speedTolerance;
    public ArrayList<TripEvent> events = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getCamsDetected() {
        return camsDetected;
    }

    public int getOverSpeedingCount() {
        return overSpeedingCount;
    }

    public int getSpeedTolerance() {
        return speedTolerance;
    }

    public ArrayList<TripEvent> getEvents() {
        return events;
    }
}
