package model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The signed-in user as the server reports it (getSessionUser and the login replies). Expiries are
 * epoch milliseconds.
 */
public class UserInfo {

    /** Signed in. */
    public boolean success;
    public String userName = "";
    public String displayName = "";
    public String email = "";
    public int userId;
    public boolean premium;
    public boolean confirmed;
    public boolean banned;
    public boolean moderator;
    public int points;
    public int rating;
    public String proType = "";
    public long proExpiry;
    public String subscriptionType = "";
    public long subscriptionExpiry;
    /** The whole "result" object, for the profile screen. */
    public JsonObject data;

    /** A signed-out user. */
    public UserInfo() {
    }

    /**
     * Reads the "result" object of a server reply; its keys are the field names. A reply with a
     * result counts as signed in unless its loggedIn says otherwise, and a missing key keeps the
     * field's default.
     */
    public UserInfo(JsonObject reply) {
        data = reply.getAsJsonObject("result");
        success = value("loggedIn") == null || flag("loggedIn");
        userName = text("userName");
        displayName = text("displayName");
        email = text("email");
        userId = (int) number("userId");
        premium = flag("premium");
        confirmed = flag("confirmed");
        banned = flag("banned");
        moderator = flag("moderator");
        points = (int) number("points");
        rating = (int) number("rating");
        proType = text("proType");
        proExpiry = number("proExpiry");
        subscriptionType = text("subscriptionType");
        subscriptionExpiry = number("subscriptionExpiry");
    }

    /** The result's value for key, or null when it is missing or JSON null. */
    private JsonElement value(String key) {
        JsonElement element = data.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    private String text(String key) {
        return value(key) == null ? "" : value(key).getAsString();
    }

    private long number(String key) {
        return value(key) == null ? 0 : value(key).getAsLong();
    }

    private boolean flag(String key) {
        return value(key) != null && value(key).getAsBoolean();
    }
}
