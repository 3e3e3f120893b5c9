/*
 * Robolectric tests of UserInfo, which is built from a parsed JSON reply. Fields are read from the
 * "result" object, and fields absent from it keep their defaults.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoTest {

    @Test
    public void readsTheResultAndKeepsDefaultsForMissingKeys() {
        // subscriptionType and banned are absent from this reply, so they keep "" and false.
        UserInfo info = new UserInfo(reply("{\"result\":{\"loggedIn\":true,\"userName\":\"anna\",\"userId\":42,\"premium\":true,\"proExpiry\":1700000000000}}"));

        assertTrue(info.success);
        assertEquals("anna", info.userName);
        assertEquals(42, info.userId);
        assertTrue(info.premium);
        assertEquals(1700000000000L, info.proExpiry);
        assertEquals("", info.subscriptionType);
        assertFalse(info.banned);
    }

    @Test
    public void replyWithoutLoggedInCountsAsSignedIn() {
        // A reply without loggedIn still counts as success. Only an explicit false clears it.
        assertTrue(new UserInfo(reply("{\"result\":{\"userId\":1}}")).success);
        assertFalse(new UserInfo(reply("{\"result\":{\"loggedIn\":false}}")).success);
    }

    /**
     * Parses a JSON literal into the object UserInfo's constructor takes.
     */
    private static JsonObject reply(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
