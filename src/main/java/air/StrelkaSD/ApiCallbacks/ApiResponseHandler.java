package air.StrelkaSD.ApiCallbacks;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiStorage;
import air.StrelkaSD.API.QuickLoginCallback;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.util.Log;

import belmelia.DownloadTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import helpers.MapHelper;

import java.io.File;
import java.io.IOException;

import model.AmbushChange;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One handler for several of ApiClient's requests, picked by kind:
 * 1 (ApiClient, QuickLoginCallback, Gson): the getQuickLoginToken reply, passed to the callback;
 * 3 (ApiClient, url, tile name): a bump tile downloaded, moved into the tiles dir;
 * 5 (ApiClient, AmbushChange, Gson): the reply to a sync-queue item;
 * 6 (CamDatabase, country, Boolean test): what a database update installs into and for whom;
 * 7 (Context, page, Context): HelpActivity's quick login, opening that page of the radar site.
 */
public final class ApiResponseHandler implements Callback, QuickLoginCallback, DownloadTask.Listener {

    public final Object target;
    public final Object argument;
    public final Object extra;
    public final int kind;

    public ApiResponseHandler(Object target, Object argument, Object extra, int kind) {
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.kind = kind;
    }

    /**
     * The reply's JSON, or null for an unsuccessful HTTP status or a body that is no JSON object.
     */
    private JsonObject read(Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) return null;
        try {
            return ((Gson) extra).fromJson(response.body().string(), JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Kind 1: the token goes to openRadarMap, an error reply's code (-1 without one) to
     * showLoginError. Kind 5: a result ends the item (a created camera takes the server's id); an
     * error reply drops it, as the server will not take it; anything else keeps it for a retry.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final JsonObject json;
        try {
            json = read(response);
        } finally {
            response.close();
        }
        if (kind == 1) {
            QuickLoginCallback callback = (QuickLoginCallback) argument;
            if (json != null && json.has("result")) {
                callback.openRadarMap(json.get("result").getAsString());
            } else {
                callback.showLoginError(json != null && json.has("error") ? json.getAsJsonObject("error").get("code").getAsInt() : -1);
            }
            return;
        }
        ApiClient api = (ApiClient) target;
        AmbushChange object = (AmbushChange) argument;
        if (json == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // The queue is changed on its handler's thread, where the app adds to it, not on this one.
        api.queueHandler.post(() -> {
            if (json.has("result")) {
                if (object.type == 1) {
                    ((CamDatabase) api.database).changeCamId(object.target.getId(), json.getAsJsonObject("result").get("oid").getAsInt());
                }
            } else {
                Log.e("HUD_Speed", "API: sync error: " + json.get("error"));
            }
            api.removeSyncedAndContinue();
        });
    }

    /**
     * Kind 1 reports -1. Kind 5 keeps the item at the head of the queue, ends this sync chain and
     * restarts it a minute later.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: request failed: " + e.getMessage());
        if (kind == 1) {
            ((QuickLoginCallback) argument).showLoginError(-1);
            return;
        }
        ApiClient api = (ApiClient) target;
        api.queueHandler.post(() -> {
            api.isSyncing = false;
            api.queueHandler.postDelayed(api.syncRunnable, 60000);
        });
    }

    /** Kind 3: a downloaded tile joins readyFiles under its name; a failed (empty) one is skipped. */
    @Override
    public void onDownloaded(String fileName) {
        ApiClient api = (ApiClient) target;
        File download = new File(MainApplication.appContext.getFilesDir(), fileName);
        File tile = new File(ApiStorage.getBumpTilesDir(), (String) extra);
        if (download.length() > 0 && download.renameTo(tile)) {
            api.readyFiles.add(tile.getPath());
        }
        api.finishTileLoading();
    }

    /** Kind 7: the page, signed in with the token. */
    @Override
    public void openRadarMap(String query) {
        MapHelper.openUrl((Context) extra, radarBase() + "?ql=" + query + "&goto=/" + argument);
    }

    /** Kind 7: without a token, the page opens signed out. */
    @Override
    public void showLoginError(int error) {
        MapHelper.openUrl((Context) extra, radarBase() + argument);
    }

    /** The radar site, the test server's with the test setting on. */
    private String radarBase() {
        return ((Context) extra).getString(AppSettings.getInstance().isTestMode() ? R.string.url_radar_base_beta : R.string.url_radar_base);
    }
}
