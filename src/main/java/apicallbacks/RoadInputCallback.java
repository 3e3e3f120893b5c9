package apicallbacks;

import air.StrelkaSD.API.ApiClient;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The reply to ApiClient.sendRoadInput: only a failure is logged, with the data that was sent.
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
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) Log.e("HUD_Speed", "API: sendRoadInput error: HTTP " + response.code() + ", data: " + data);
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: sendRoadInput error: " + e.getMessage() + ", data: " + data);
    }
}
