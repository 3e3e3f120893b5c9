package air.StrelkaSD.API;

import air.StrelkaSD.DataBase.CamDatabase;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The reply of getAmbushesFromServer: a successful one, in the camera-file format, replaces the
 * database's global ambushes; a failed one leaves them as they were.
 */
public final class AmbushesCallback implements Callback {

    public final ApiClient api;
    public final int kind;

    public AmbushesCallback(ApiClient api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e("HUD_Speed", "API: getAmbushesFromServer error: HTTP " + response.code());
                return;
            }
            ((CamDatabase) api.database).globalAmbushes = CamDatabase.fromJsonString(response.body().string());
        } finally {
            response.close();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: getAmbushesFromServer error: " + e.getMessage());
    }
}
