/*
 * Converts one JSON camera record into an ActiveObject by copying fixed keys into its fields, then
 * turns each speedControls entry into a SpeedControl. Every key except optional and vehicleTypes
 * is read without a presence check, so each of them must be present in every record.
 */
package adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import model.ActiveObject;
import model.SpeedControl;

/**
 * Reads one record of a camera file (CamDatabase.readCamsFile) into an ActiveObject: id, lat, lng,
 * typeId, dir, dirType, distance, reverseDistance, rating, optional (absent = false) and
 * speedControls, each {speed, speedType "current" (1) or "average" (2), vehicleTypes (absent =
 * every vehicle)}.
 */
public class AmbushTypeAdapter implements JsonDeserializer<ActiveObject> {

    @Override
    public ActiveObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject record = json.getAsJsonObject();
        ActiveObject object = new ActiveObject();
        object.id = record.get("id").getAsInt();
        object.latitude = record.get("lat").getAsDouble();
        object.longitude = record.get("lng").getAsDouble();
        object.type = record.get("typeId").getAsShort();
        object.direction = record.get("dir").getAsInt();
        object.dirType = record.get("dirType").getAsInt();
        object.distance = record.get("distance").getAsInt();
        object.reverseDistance = record.get("reverseDistance").getAsInt();
        object.rating = record.get("rating").getAsFloat();
        // has() is checked first so that an absent key reads as false instead of calling
        // getAsBoolean on a missing element.
        object.optional = record.has("optional") && record.get("optional").getAsBoolean();
        // An empty speedControls array leaves the object with no speed controls added.
        for (JsonElement element : record.getAsJsonArray("speedControls")) {
            JsonObject limit = element.getAsJsonObject();
            SpeedControl control = new SpeedControl();
            control.speed = limit.get("speed").getAsInt();
            // Any value other than "current", including "average" or an unknown string, maps to 2.
            control.type = limit.get("speedType").getAsString().equals("current") ? 1 : 2;
            if (limit.has("vehicleTypes")) {
                for (JsonElement vehicle : limit.getAsJsonArray("vehicleTypes")) {
                    // The flags are OR-ed, so their order and any repeats do not matter, and
                    // unknown names set nothing. For example, ["car","truck"] sets car and truck
                    // and leaves bike untouched, and an absent vehicleTypes leaves all three flags
                    // as SpeedControl set them.
                    control.truck |= vehicle.getAsString().equals("truck");
                    control.bike |= vehicle.getAsString().equals("bike");
                    control.car |= vehicle.getAsString().equals("car");
                }
            }
            object.speedControls.add(control);
        }
        return object;
    }
}
