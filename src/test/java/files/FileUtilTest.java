/*
 * Checks that the URL builders switch between the public hosts and a local address on port 8765,
 * depending on their boolean flag.
 */
package files;

import static org.junit.Assert.assertEquals;

import air.StrelkaSD.Settings.AppSettings;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilTest {

    @Test
    public void testFlagPointsTheUrlsAtTheTestServer() {
        AppSettings.appContext = RuntimeEnvironment.getApplication();

        // The path stays the same under either host, and the region code is appended last.
        assertEquals("https://api.example/jsonrpc", FileUtil.getApiUrl(false));
        assertEquals("http://127.0.0.1:8765/jsonrpc", FileUtil.getApiUrl(true));
        assertEquals("https://files.example/database/ru", FileUtil.getDatabaseUrl("ru", false));
        assertEquals("http://127.0.0.1:8765/files/ambushes/ru", FileUtil.getAmbushesUrl("ru", true));
    }
}
