/*
 * Robolectric tests of GeoUtils: great-circle distance, angle difference across north, and the
 * request headers built from a body, a uuid, a token and an auth flag.
 */
package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import helpers.MapHelper;

import java.util.Map;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeoUtilsTest {

    /**
     * 2π × 6,371,000 m / 360 ≈ 111,194.9 m, which rounds to 111195.
     */
    @Test
    public void distanceIsRoundedGreatCircleMetres() {
        // One degree along a meridian is 2 * pi * 6371 km / 360.
        assertEquals(111195, GeoUtils.distance(55.0, 37.0, 56.0, 37.0));
    }

    @Test
    public void angleDifferenceWrapsAroundNorth() {
        // 350 to 10 crosses north for 20 degrees, and -170 against 170 also gives 20. Opposite
        // headings give the largest result, 180.
        assertEquals(20, GeoUtils.getAngleDifference(350, 10));
        assertEquals(20, GeoUtils.getAngleDifference(-170, 170));
        assertEquals(180, GeoUtils.getAngleDifference(0, 180));
    }

    @Test
    public void cvTokenSignsBodyUuidAndSalt() {
        // The token is the hash of body, uuid and salt concatenated in that order, sent with salt
        // id "4". Changing only the body changes the token.
        Map<String, String> headers = GeoUtils.buildHeaders("{\"id\":1}", "uuid-1", "", false);
        assertEquals("4", headers.get("x-salt-id"));
        assertEquals(MapHelper.hash("{\"id\":1}uuid-1SALT_PLACEHOLDER"), headers.get("x-cv-token"));
        assertNotEquals(headers.get("x-cv-token"), GeoUtils.buildHeaders("{\"id\":2}", "uuid-1", "", false).get("x-cv-token"));
    }

    @Test
    public void authHeadersOnlyWithToken() {
        // With the auth flag set but an empty token no x-auth-token is added. A non-empty token
        // adds both it and x-auth-fp.
        assertFalse(GeoUtils.buildHeaders("{}", "uuid-1", "", true).containsKey("x-auth-token"));
        Map<String, String> headers = GeoUtils.buildHeaders("{}", "uuid-1", "token-1", true);
        assertEquals("token-1", headers.get("x-auth-token"));
        assertTrue(headers.containsKey("x-auth-fp"));
    }
}
