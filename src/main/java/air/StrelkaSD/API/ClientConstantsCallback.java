package air.StrelkaSD.API;

import android.util.Log;

import app.ui.SystemTime;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The reply of getClientConstants (AboutProActivity): a result object becomes the client's
 * constants cache, stamped with the time. Then, whatever the reply, deliver() hands on the
 * constant under key.
 */
public abstract class ClientConstantsCallback implements Callback {

    public ApiClient client;
    public Gson serializer;
    public String key;

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JsonObject json = response.isSuccessful() && response.body() != null ? serializer.fromJson(response.body().string(), JsonObject.class) : null;
            if (json != null && json.has("result") && json.get("result").isJsonObject()) {
                client.clientConstants = json.getAsJsonObject("result");
                client.clientConstantsTime = SystemTime.now();
            } else {
                Log.e("HUD_Speed", "API: getClientConstants() error: " + (json != null ? json.get("error") : "HTTP " + response.code()));
            }
        } catch (JsonParseException e) {
            Log.e("HUD_Speed", "API: getClientConstants() error: " + e.getMessage());
        } finally {
            response.close();
        }
        deliver();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: getClientConstants() error: " + e.getMessage());
        deliver();
    }

    /** Hands on the cached constant under key, or the default when there is none. */
    public abstract void deliver();
}
