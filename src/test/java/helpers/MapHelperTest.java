/*
 * Checks that the database file name is built from the region code.
 */
package helpers;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapHelperTest {

    @Test
    public void databaseFileIsNamedForRegion() {
        assertEquals("cams_ru.txt", MapHelper.getDatabaseFileName("ru"));
    }
}
