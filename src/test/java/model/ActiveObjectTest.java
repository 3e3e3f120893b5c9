/*
 * Robolectric tests of how ActiveObject turns its speed controls into per-type limits. Each
 * control carries a speed and a type, and a truck flag.
 */
package model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActiveObjectTest {

    @Test
    public void speedsSkipLimitsForOtherVehicles() {
        ActiveObject cam = new ActiveObject();
        // The truck-only 70 is skipped, so type 1 yields 90 and type 2 yields 60. getSpeeds places
        // them in type order.
        SpeedControl truckOnly = control(70, 1);
        truckOnly.truck = true;
        cam.addSpeedControl(truckOnly);
        cam.addSpeedControl(control(90, 1));
        cam.addSpeedControl(control(60, 2));

        assertArrayEquals(new short[] {90, 60}, cam.getSpeeds("ru"));
        assertEquals(1, cam.getSpeedControlId("ru", (byte) 1));
        assertEquals(90, cam.getSpeedLimit());
    }

    @Test
    public void missingLimitIsZeroAndHasNoControl() {
        ActiveObject cam = new ActiveObject();
        cam.addSpeedControl(control(40, 2));

        // Type 1 has no control here, so its slot holds 0 and its control id is -1.
        assertArrayEquals(new short[] {0, 40}, cam.getSpeeds("ru"));
        assertEquals(-1, cam.getSpeedControlId("ru", (byte) 1));
    }

    private static SpeedControl control(int speed, int type) {
        SpeedControl control = new SpeedControl();
        control.setSpeed(speed);
        control.setType(type);
        return control;
    }
}
