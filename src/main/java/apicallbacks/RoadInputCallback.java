/*
 * Handles the OkHttp replies of two road-analysis requests, told apart by kind. For kind 0, a
 * successful reply whose JSON has a result object stores that object in the shared ApiClient
 * before the sensor listener starts sending. For kind 1, only a non-success status is logged,
 * along with the data that was sent. Transport failures of either kind are logged.
 */
package apicallbacks;

import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.Statistics.DrivingSensorListener;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The replies of the road analysis. Kind 0, of ApiClient.getRoadApiParams: a result object becomes
 * the client's roadParamsCache, and the sensor listener starts sending with it. Kind 1, of
 * ApiClient.sendRoadInput: only a failure is logged, with the data that was sent.
 */
public final class RoadInputCallback implements Callback {

    public final ApiClient api;
    public final int kind;
    public final String data;

    public RoadInputCallback(ApiClient api, int kind, String data) {
        this.api = api;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (kind == 0) {
            try {
                // A non-success status skips parsing and leaves json null, so the else branch logs
                // the HTTP code. A body that is not a JSON object throws, and the catch logs it.
                JsonObject json = response.isSuccessful() ? JsonParser.parseString(response.body().string()).getAsJsonObject() : null;
                if (json != null && json.has("result") && json.get("result").isJsonObject()) {
                    api.roadParamsCache = json.getAsJsonObject("result");
                    DrivingSensorListener.instance.startSending();
                } else {
                    Log.e("HUD_Speed", "API: getRoadApiParams() error: " + (json != null ? json.get("error") : "HTTP " + response.code()));
                }
            } catch (JsonParseException | IllegalStateException e) {
                Log.e("HUD_Speed", "API: getRoadApiParams() error: " + e.getMessage());
            } finally {
                // Every kind 0 path closes the response, including a parse error.
                response.close();
            }
            return;
        }
        if (!response.isSuccessful()) Log.e("HUD_Speed", "API: sendRoadInput error: HTTP " + response.code() + ", data: " + data);
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: " + (kind == 0 ? "getRoadApiParams" : "sendRoadInput") + " error: " + e.getMessage() + ", data: " + data);
    }
}
