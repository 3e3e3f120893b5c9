package air.StrelkaSD.Settings;

import java.util.Arrays;

/**
 * What one onboard-computer slot shows. Each name has a string resource "slot_" + name.
 */
public enum OnboardSlots {
    average_speed,
    max_speed,
    speed,
    distance,
    trip_time,
    movement_time,
    activity_time,
    clock,
    none;

    public static String getName(OnboardSlots slot) {
        return slot.name();
    }

    public static OnboardSlots fromName(String name) {
        return valueOf(name);
    }

    /** Position of the slot in the list that getAll gives the picker. */
    public static int getIndex(OnboardSlots slot) {
        return slot.ordinal();
    }

    /** The first count kinds, in picker order. */
    public static OnboardSlots[] getAll(int count) {
        return Arrays.copyOf(values(), count);
    }
}
