/*
 * Checks OnboardComputer's trip figures and saving. Two speed samples must give the highest,
 * average and latest speed, and persisting with high importance must write to the onboard_computer
 * preferences at once.
 */
package air.StrelkaSD.Statistics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardComputerTest {

    @Test
    public void samplesGiveMaxAndAverage() {
        OnboardComputer computer = new OnboardComputer();
        computer.resetTrip();
        computer.addSpeedSample(10);
        computer.addSpeedSample(20);

        assertEquals(20f, computer.maxSpeed, 0);
        // Samples 10 and 20 give a sum of 30 over a count of 2, so the average is 15.
        assertEquals(15.0, computer.averageSpeedSum / computer.averageSpeedCount, 0);
        assertEquals(20f, computer.lastSpeed, 0);
    }

    @Test
    public void highImportanceSavesAtOnceWhateverTheStringInstance() {
        OnboardComputer computer = new OnboardComputer();
        computer.maxSpeed = 30;
        // new String gives a distinct instance with equal text, so persist must compare the
        // importance by content, not by reference.
        computer.persist(new String("IMPORTANCE_HIGH"));

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("onboard_computer", Context.MODE_PRIVATE);
        assertEquals(30f, prefs.getFloat("maxSpeed", 0), 0);
    }
}
