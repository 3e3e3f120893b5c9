/*
 * Handles the app's server traffic and its local tile cache. It fetches the session user, a
 * quick-login token, road analysis parameters and ambush lists, and it sends sensor packets. It
 * also uploads queued object changes and downloads map tiles. Object changes wait in syncQueue,
 * which is saved on every change and sent one item per POST by syncNextObject. The head item stays
 * queued until removeSyncedAndContinue drops it and schedules the next step 250 ms later. Tile
 * loading fills pendingUrls in loadBumpTiles and takes one URL per step in downloadNextTile;
 * finishTileLoading either steps again after 100 ms or hands the ready files to the database.
 */
package air.StrelkaSD.API;

import app.ui.SystemTime;

import air.StrelkaSD.ApiCallbacks.ApiResponseHandler;
import apicallbacks.RoadInputCallback;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.DataBase.DataBaseTask;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import belmelia.DownloadTask;

import geo.GeoUtils;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import helpers.MapHelper;

import model.ActiveObject;
import model.AmbushChange;
import model.SpeedControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import files.FileUtil;

public final class ApiClient implements ApiTask {

    /**
     * Shared instance. Its constructor reads the saved queue and may start sending at once. Its
     * Handlers bind to the Looper of the thread that first uses the class, so that thread needs
     * one.
     */
    public static final ApiClient INSTANCE = new ApiClient();

    public DownloadTask pendingTask;
    public ApiResponseHandler callback;
    /** The database download in progress, and what it installs into (CamDatabase.updateDataBase). */
    public DownloadTask updateTask;
    public ApiResponseHandler pendingCallback;
    /**
     * loadBumpTiles and finishTileLoading cast this to CamDatabase, so it must hold one before any
     * tile load starts.
     */
    public DataBaseCallback database;

    public final FirebaseCrashlytics analytics = FirebaseCrashlytics.getInstance();

    public long lastLevelInputFetch = 0;
    public long lastAmbushFetch = 0; // time of the last ambush request, in milliseconds

    public JsonObject clientConstants = null;     // null until loaded
    /** When clientConstants was loaded. */
    public long clientConstantsTime = 0;
    public JsonObject roadParamsCache    = null;     // null until loaded

    public long lastCheck     = 0;
    public long lastCheckInit = 0;

    public final Handler mainHandler = new Handler();
    /**
     * queueHandler paces the sync chain and pendingHandler paces tile steps; both run posted work
     * on the Looper of the thread that created them.
     */
    public final Handler queueHandler = new Handler();

    /**
     * True from startSyncIfIdle until syncNextObject or removeSyncedAndContinue finds the queue
     * empty; it stops a second send chain from starting.
     */
    public boolean isSyncing = false;

    /**
     * Tile URLs still to fetch, taken from the front. readyFiles holds local paths, the tile
     * directory plus "/" plus a file name, that are handed to the database when the queue drains.
     */
    public final ArrayList<String> pendingUrls = new ArrayList<String>();
    public final ArrayList<String> readyFiles  = new ArrayList<String>();

    public final Handler pendingHandler = new Handler();

    public long lastUpdate = 0;
    /** When addUserCam last queued an upload (or was turned away by the throttle). */
    public long lastAddObjectTime = 0;
    /**
     * Set by loadBumpTiles and cleared only when finishTileLoading finds pendingUrls empty; while
     * it is true, new tile loads are refused.
     */
    public boolean isBusy = false;

    public final SyncRunnable syncRunnable = new SyncRunnable(this, 1);

    /**
     * Pending object changes, oldest first, and index 0 is the one being sent. pendingRequests
     * holds the same list object, so a change made through either name shows in both.
     */
    public final ArrayList<AmbushChange> syncQueue;
    /** CamDatabase's name for syncQueue. */
    public final ArrayList<AmbushChange> pendingRequests;

    /**
     * Restores the queue saved by ApiStorage and resumes sending if it is not empty, then prunes
     * old files from the tile directory.
     */
    public ApiClient() { // loads data from storage
        syncQueue = ApiStorage.loadSyncQueue();
        pendingRequests = syncQueue;
        // Field initializers, including the handlers and analytics, have already run before this
        // body, so sending from here can use them.
        if (syncQueue.size() > 0) startSyncIfIdle();

        // clear tile files that are older than 24 hours.
        File dir = new File(ApiStorage.getBumpTilesDir());
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                // A file written 25 hours ago has an age of 90,000,000 ms. That is above the
                // 86,400,000 ms limit, so it is deleted.
                long newTime = SystemTime.now() - file.lastModified(); // get file age in milliseconds
                long storageTime = 1000 * 60 * 60 * 24; // 24 hours expire storage time = 1000 * 60 * 60 * 24
                // A failed delete is only printed, and the loop goes on to the next file.
                if (newTime > storageTime) { String path = file.toString(); try { new File(path).delete(); } catch (Exception e) { e.printStackTrace(); }}

                String fileName = file.getName();
                long age          = newTime / 1000 / 60;
                long remainTime   = (storageTime - newTime) /1000 / 60;
            }
        }
    }

    /**
     * Builds a new object on each call, so a caller can add it into its own params; the OS fields
     * come from android.os.Build.
     */
    public static JsonObject buildAppInfo() {
        JsonObject appInfo = new JsonObject();
        appInfo.addProperty("appName", "HUD Speed LITE");
        appInfo.addProperty("appVersion", "72.3");
        appInfo.addProperty("os", "Android");
        appInfo.addProperty("osVersion", Build.VERSION.RELEASE);
        appInfo.addProperty("manufacturer", Build.MANUFACTURER);
        return appInfo;
    }

    /**
     * Asks for the session user with a JSON-RPC 2.0 POST, and ApiCallback kind 0 gets the reply
     * along with the caller's callback. An empty TOKEN reports -1 at once and sends nothing.
     */
    public static void getUserInfoByToken(final UserInfoCallback callback, String salt, String TOKEN, boolean AUTHME) {
        if (TOKEN.equals("")) {
            callback.onResult(-1);
            Log.e("HUD_Speed", "API: getUserInfoByToken() canceled, empty userToken.");
            return;
        }

        JsonObject params = new JsonObject();
        JsonObject appInfo = buildAppInfo();
        params.add("appInfo", appInfo);
        JsonObject json = new JsonObject();
        json.addProperty("jsonrpc", "2.0");
        // Math.round of a random number in [0, 1) times 1000 gives an id from 0 to 1000, and ids
        // can repeat between calls.
        json.addProperty("id", Math.round(Math.random() * 1000));
        json.addProperty("method", "getSessionUser");
        json.add("params", params);
        Gson gson = new Gson();
        String body = gson.toJson(json);
        OkHttpClient client = new OkHttpClient();
        RequestBody rBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);
        Request.Builder request = new Request.Builder();
        request.url(FileUtil.getApiUrl(AUTHME));
        // The headers are computed from the finished body along with salt, TOKEN and AUTHME, so
        // the body must not change after this line.
        Headers headers = Headers.of(GeoUtils.buildHeaders(body, salt, TOKEN, AUTHME));
        request.headers(headers);
        request.method("POST", rBody);
        Call task = client.newCall(request.build());
        // OkHttp's enqueue returns at once, and the callback runs later on an OkHttp worker
        // thread, not the caller's thread.
        task.enqueue(new ApiCallback(callback, gson, 0));
    }

    /**
     * Same JSON-RPC shape as getUserInfoByToken, but the request has no params. An empty cvToken
     * reports -2 without sending anything, and handler kind 1 gets this client and the callback.
     */
    public final void getQuickLoginToken(QuickLoginCallback callback, String userToken, String cvToken, boolean useTest) {
        if (cvToken.equals("")) {
            callback.onResult(-2);
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty("jsonrpc", "2.0");
        json.addProperty("id", Math.round(Math.random() * 1000));
        json.addProperty("method", "getQuickLoginToken");
        Gson gson = new Gson();
        String body = gson.toJson(json);
        OkHttpClient client = new OkHttpClient();
        RequestBody rBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);
        Request.Builder request = new Request.Builder();
        request.url(FileUtil.getApiUrl(useTest));
        Headers headers = Headers.of(GeoUtils.buildHeaders(body, userToken, cvToken, useTest));
        request.headers(headers);
        request.method("POST", rBody);
        Call task = client.newCall(request.build());
        task.enqueue(new ApiResponseHandler(this, callback, gson, 1));
    }

    /**
     * Expects clientConstants to be loaded, since it starts as null. Returns a String or a Boolean
     * as constantType asks, or null when the key is missing or the value will not convert to that
     * type.
     */
    public final Object getConstant(String keyName, String constantType) {
        if (clientConstants.get(keyName) == null) {
            Log.e("HUD_Speed", "API: getConstantFromCache() error: Constant not found");
            return null;
        }
        Object output;
        if (constantType.equals("String")) {
            try {
                output = clientConstants.get(keyName).getAsString();
                return output;
            } catch (UnsupportedOperationException | IllegalStateException e) {
                Log.e("HUD_Speed", "API: getClientConstants() error: Constant is not a string value");
            }
        } else if (constantType.equals("Boolean")) {
            try {
                output = clientConstants.get(keyName).getAsBoolean();
                return output;
            } catch (UnsupportedOperationException | IllegalStateException e) {
                Log.e("HUD_Speed", "API: getConstantFromCache() error: Constant is not a boolean value");
                return null;
            }
        }

        Log.e("HUD_Speed", "API: getConstantFromCache() error: unknown constantType = " + constantType);
        return null;
    }

    /**
     * Copies roadParamsCache into a new RoadApiParams: "allowed" from the top level and five
     * floats from "constants". A missing key yields a null that throws NullPointerException, which
     * is caught here. So any gap or wrong type returns null instead of a half-filled object.
     */
    public final RoadApiParams getRoadApiParamsFromCache(){
        if (roadParamsCache == null) return null;
        RoadApiParams paramsObject = new RoadApiParams();

        try {
            paramsObject.allowed = roadParamsCache.get("allowed").getAsBoolean();
            paramsObject.accelerationThreshold = roadParamsCache.get("constants").getAsJsonObject().get("accelerationThreshold").getAsFloat();
            paramsObject.speedThreshold = roadParamsCache.get("constants").getAsJsonObject().get("speedThreshold").getAsFloat();
            paramsObject.rotationThreshold = roadParamsCache.get("constants").getAsJsonObject().get("rotationThreshold").getAsFloat();
            paramsObject.stabilizationTimeout = roadParamsCache.get("constants").getAsJsonObject().get("stabilizationTimeout").getAsFloat();
            paramsObject.sendEventRate = roadParamsCache.get("constants").getAsJsonObject().get("sendEventRate").getAsFloat();
        } catch (UnsupportedOperationException | ClassCastException | IllegalStateException | NullPointerException e) {
            Log.e("HUD_Speed", "API: getRoadApiParamsFromCache() error: " + e.getMessage());
            return null;
        }
        return paramsObject;
    }

    /**
     * Asks the server for the road analysis parameters (getRoadApiParams); RoadInputCallback kind 0
     * puts the result into roadParamsCache.
     */
    public final void getRoadApiParams(String uuid, String userToken, boolean useTest) {
        JsonObject params = new JsonObject();
        params.add("appInfo", buildAppInfo());
        JsonObject json = new JsonObject();
        json.addProperty("jsonrpc", "2.0");
        json.addProperty("id", Math.round(Math.random() * 1000));
        json.addProperty("method", "getRoadApiParams");
        json.add("params", params);
        String body = new Gson().toJson(json);
        Request request = new Request.Builder().url(FileUtil.getApiUrl(useTest))
                .headers(Headers.of(GeoUtils.buildHeaders(body, uuid, userToken, useTest)))
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body)).build();
        new OkHttpClient().newCall(request).enqueue(new RoadInputCallback(this, 0, body));
    }

    /**
     * Sends a data packet for road analysis.
     */
    public final void sendRoadInput(
        float lat, float lng, float gpsAccuracy,
        int timestamp, int nulls, int maxone,
        float rotX, float rotY, float rotZ,
        float accelX, float accelY, float accelZ,
        float userSpeed, float direction, String uuid, String userToken, boolean allowTestUrl
    ) {
        // Формируем строку данных
        String data = "6;" + timestamp + ";" + GeoUtils.format(lat, 5) + ";" + GeoUtils.format(lng, 5) + ";" + GeoUtils.format(gpsAccuracy, 1)
        + ";" + nulls + ";" + maxone + ";" + GeoUtils.format(rotX, 1) + ";" + GeoUtils.format(rotY, 1) + ";" + GeoUtils.format(rotZ, 1) + ";" + GeoUtils.format(accelX, 1) + ";" + GeoUtils.format(accelY, 1) + ";" + GeoUtils.format(accelZ, 1) + ";" + GeoUtils.format(userSpeed, 1) + ";" + GeoUtils.format(direction, 1) + ";" + uuid;

        // Отправляем POST запрос на сервер
        OkHttpClient client = new OkHttpClient();
        // The packet is one plain-text line separated by semicolons. It holds 6, the timestamp,
        // lat and lng to 5 places, accuracy, nulls, maxone, then rotation, acceleration, speed and
        // direction to 1 place, with uuid last.
        RequestBody rBody = RequestBody.create(MediaType.get("text/plain; charset=utf-8"), data);
        Request.Builder request = new Request.Builder();
        boolean statusTest = allowTestUrl;
        request.url(
            FileUtil.getRoadInputUrl(statusTest)
        );
        // Unlike the JSON calls, the headers are computed over this text line, with userToken
        // second and an empty third argument.
        Headers headers = Headers.of(GeoUtils.buildHeaders(data, userToken, "", allowTestUrl));
        request.headers(headers);
        request.method("POST", rBody);
        Call task = client.newCall(request.build());
        // RoadInputCallback kind 1 gets the line that was sent as well as this client.
        task.enqueue(new RoadInputCallback(this, 1, data));
    }

    public final void getAmbushesFromServer(String token, boolean isBetaTesting, boolean forceSend) {

        // throttle requests, only allowing a request once per X milliseconds
        int timeout = isBetaTesting ? 10 * 60 * 1000 : 30 * 60 * 1000; // once per X minutes
        // With isBetaTesting, a call 4 minutes (240,000 ms) after the last one is below 600,000
        // ms, so it is skipped and the log reports 360,000 ms left.
        if (SystemTime.now() - lastAmbushFetch < timeout) {
            Log.e("HUD_Speed", "API: getAmbushesFromServer skipped, delay: " + (timeout) + ", available after: " + (timeout - (SystemTime.now() - lastAmbushFetch)));
            return;
        }
        // The time is stamped before the request goes out, so even a failed request blocks the
        // next one for the full timeout.
        lastAmbushFetch = SystemTime.now();

        String endpoint = FileUtil.getAmbushesUrl(token, forceSend);

        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(endpoint);
        Call task = client.newCall(request.build());
        // This is a plain GET with the token carried in the URL, and AmbushesCallback kind 0
        // handles the reply.
        task.enqueue(new AmbushesCallback(this, 0));
    }

    /**
     * Sends queued AmbushChanges to the server one at a time,
     * each object from the queue as a separate post request.
     */
    public final void startSyncIfIdle() {

        // A second call while a chain runs does nothing. The running chain still reaches newly
        // added items, because it always sends index 0.
        if (isSyncing) {
            return;
        }
        isSyncing = true;
        syncNextObject();
    }

    /** CamDatabase's name for startSyncIfIdle. */
    public final void sendPendingRequests() {
        startSyncIfIdle();
    }

    /**
     * Builds and sends the request for the head of syncQueue without removing it; the item leaves
     * the queue only through removeSyncedAndContinue.
     */
    public final void syncNextObject() {

        // An empty queue ends the chain, so a later startSyncIfIdle can begin a new one.
        if (syncQueue.size() == 0) { isSyncing = false; return; }

        AmbushChange object = syncQueue.get(0);
        byte  type     = object.type;
        // The whole item is stored as a crash-report key, so a crash during sending shows which
        // change was in flight.
        String jString = new Gson().toJson(object, object.getClass());

        // record the last synced object for crash reports
        analytics.setCustomKey("Last synced object", jString);

        JsonObject json = new JsonObject();
        json.addProperty("jsonrpc", "2.0");
        json.addProperty("id", Math.round(Math.random() * 1000));
        JsonObject params = new JsonObject();
        JsonObject appInfo = buildAppInfo();
        params.add("appInfo", appInfo);
        JsonObject data = new JsonObject();
        // type picks the method. 1 is a creation with position fields, 2 and 3 are votes of +1 and
        // -1, and 4 is a type change. 5 sends speed controls, 6 sends type and speed controls, and
        // 7 sends direction type. Votes put everything in params, while the rest put fields in
        // data.
        switch (type) {
            case 1:
                json.addProperty("method", "addObjectCreation");
                // A creation carries no oid; every field comes from the target's current values.
                data.addProperty("distance",        object.target.getDistance());
                data.addProperty("reverseDistance", object.target.getReverseDistance());
                data.addProperty("dir",             object.target.getDirection());
                data.addProperty("dirType",         object.target.getDirType());
                data.addProperty("lat",             object.target.getLatitude());
                data.addProperty("lng",             object.target.getLongitude());
                data.addProperty("typeId",          object.target.getType());
                break;

            case 2:
                // vote: upvote
                json.addProperty("method", "vote");
                // A vote fills no data fields, so data stays empty and is left out at the end.
                params.addProperty("targetId",   object.target.getId());
                params.addProperty("targetType", "object");
                params.addProperty("voteAction", "add");
                params.addProperty("voteType",   1);
                break;

            case 3:
                // vote: downvote
                json.addProperty("method", "vote");
                params.addProperty("targetId",   object.target.getId());
                params.addProperty("targetType", "object");
                params.addProperty("voteAction", "add");
                params.addProperty("voteType",   -1);
                break;

            case 4:
                // object: type
                json.addProperty("method", "addObjectUpdate");
                params.addProperty("oid",    object.target.getId());
                data.addProperty("typeId",   object.target.getType());
                break;

            case 5: {

                // object: speed
                params.addProperty("oid",    object.target.getId());
                json.addProperty("method", "addObjectUpdate");
                // Each control becomes {speed, speedType}, where type 1 is "current" and any other
                // type is "average". For example, speed 60, type 1, car only gives
                // {"speed":60,"speedType":"current","vehicleTypes":["car"]}.
                if (object.target.getSpeedControls().size() > 0) {
                    JsonArray controlsArray = new JsonArray();
                    for (SpeedControl c : (ArrayList<SpeedControl>) object.target.getSpeedControls()) {
                        JsonObject controlObject = new JsonObject();
                        controlObject.addProperty("speed", c.getSpeed());
                        controlObject.addProperty("speedType", c.getType() == 1 ? "current" : "average");

                        if (c.hasVehicleTypes()) {
                            JsonArray vehiclesArray = new JsonArray();        // Новый вектор
                            // Vehicle types are always listed in the fixed order truck, bike, car,
                            // whatever order the flags were set in.
                            if (c.isTruck()) vehiclesArray.add("truck");
                            if (c.isBike()) vehiclesArray.add("bike");
                            if (c.isCar()) vehiclesArray.add("car");
                            controlObject.add("vehicleTypes", vehiclesArray);
                        }
                        controlsArray.add(controlObject);
                    }
                    data.add("speedControls", controlsArray);
                } else {
                    JsonArray controlsArray = new JsonArray();        // Новый вектор
                    data.add("speedControls", controlsArray);
                }
                break;
            }

            case 6: {

                // object: type + speed
                params.addProperty("oid",    object.target.getId());
                json.addProperty("method", "addObjectUpdate");
                // Same as type 5, plus the object's typeId in the same request.
                data.addProperty("typeId",   object.target.getType());
                if (object.target.getSpeedControls().size() > 0) {
                    JsonArray controlsArray = new JsonArray();
                    for (SpeedControl c : (ArrayList<SpeedControl>) object.target.getSpeedControls()) {
                        JsonObject controlObject = new JsonObject();
                        controlObject.addProperty("speed", c.getSpeed());
                        controlObject.addProperty("speedType", c.getType() == 1 ? "current" : "average");

                        if (c.hasVehicleTypes()) {
                            JsonArray vehiclesArray = new JsonArray();        // Новый вектор
                            if (c.isTruck()) vehiclesArray.add("truck");
                            if (c.isBike()) vehiclesArray.add("bike");
                            if (c.isCar()) vehiclesArray.add("car");
                            controlObject.add("vehicleTypes", vehiclesArray);
                        }
                        controlsArray.add(controlObject);
                    }
                    data.add("speedControls", controlsArray);
                } else {
                    JsonArray controlsArray = new JsonArray();        // Новый вектор
                    data.add("speedControls", controlsArray);
                }
                break;
            }

            case 7:
                // object: direction
                json.addProperty("method", "addObjectUpdate");
                params.addProperty("oid",    object.target.getId());
                data.addProperty("dirType", object.target.getDirType());
                break;
            // An unknown type is dropped from the queue without a request, so it cannot block the
            // items behind it.
            default:
                removeSyncedAndContinue();
                return;
        }
        // Only the cases that filled data get a "data" member.
        if (data.size() > 0) params.add("data", data);
        json.add("params", params);

        Gson gson = new Gson();
        String body = gson.toJson(json);
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("content-type", "application/json; charset=utf-8");
        headersMap.put("User-Agent", "HUD Speed/LITE/72.3");
        headersMap.put("x-uuid", object.uuid);
        // Each item carries its own isTest, so one queue can hold items bound for both the test
        // server and the normal server.
        headersMap.put("x-salt-id", object.isTest ? "1" : "4");

        // The x-cv-token value is MapHelper.hash of the body, then the item's uuid, then a fixed
        // string picked by isTest. Any change to the body after this breaks the match.
        String vT = body + object.uuid + (object.isTest ? "TEST_SALT_PLACEHOLDER" : "SALT_PLACEHOLDER");

        headersMap.put("x-cv-token", MapHelper.hash(vT));

        // В запросе на добавление и изменение объектов нужно передавать user токен
        String testToken = object.authToken;

        // Auth headers are sent only for a non-empty authToken. loadSyncQueue turns null tokens
        // from storage into "", so such items go out without these headers.
        if (testToken != null && !testToken.equals("")) {
            headersMap.put("x-auth-fp", MapHelper.getFingerprint());
            headersMap.put("x-auth-token", object.authToken);
        }

        OkHttpClient client = new OkHttpClient();
        RequestBody rBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);
        Headers headers = Headers.of(headersMap);
        Request.Builder request = new Request.Builder();
        request.url(FileUtil.getApiUrl(object.isTest));
        request.headers(headers);
        request.method("POST", rBody);
        Call task = client.newCall(request.build());
        // Handler kind 5 gets the queued item itself, not just the reply.
        task.enqueue(new ApiResponseHandler(this, object, gson, 5));
    }

    /**
     * Drops the head item, saves the shorter queue so a restart does not resend it, then runs a
     * kind 0 SyncRunnable 250 ms later. isSyncing stays true across that gap, so startSyncIfIdle
     * cannot open a parallel chain.
     */
    public final void removeSyncedAndContinue() {
        // On an empty queue this only ends the chain.
        if (syncQueue.size() == 0) { isSyncing = false; return; }
        syncQueue.remove(0);
        ApiStorage.saveSyncQueue(syncQueue);
        SyncRunnable runnable = new SyncRunnable(this, 0);
        queueHandler.postDelayed(runnable, 250);
    }

    /** TaskRunnable kind 0: the next tile. */
    @Override
    public final void execute() {
        downloadNextTile();
    }

    /**
     * Takes the front URL and either reuses a tile on disk that is under 24 hours old or starts a
     * download. The download's kind 3 handler gets the URL and the file name.
     */
    public final void downloadNextTile() {
        if (pendingUrls.size() == 0) {
            finishTileLoading(); return;
        }

        String url = pendingUrls.remove(0);
        String name = url.replace("https://", "").replace("/", "_");

        // check if file was fetched not so long ago
        long now = new Date().getTime();
        File tileFile = new File(ApiStorage.getBumpTilesDir(), name);
        // A missing file counts as modified at -1, so its age is now + 1 ms and it is always
        // downloaded.
        long tileFileAge = now - (tileFile.exists() ? tileFile.lastModified() : -1);

        // 86,400,000 ms is 24 hours, the same limit the constructor uses when pruning.
        if (tileFileAge < 86400000) {
            readyFiles.add(ApiStorage.getBumpTilesDir() + "/" + name);
            finishTileLoading();
            return;
        }

        DownloadTask task = new DownloadTask();
        task.execute(url);
        task.callback = new ApiResponseHandler(this, url, name, 3);
    }

    /**
     * Queues the bump tiles around the car that are not loaded yet (the zoom-12 map tile it is in
     * and the eight around it) and starts loading them. It waits while a load runs, and after one
     * until the car is half a tile width (longitudeStepMeters) from where that load began.
     */
    public final void loadBumpTiles(float latitude, float longitude, boolean test) {
        CamDatabase db = (CamDatabase) database;
        // && binds tighter than ||, so the distance test applies only once db.isReady is set. With
        // longitudeStepMeters at 2000, a point 900 from the last load is refused and one 1100 away
        // starts a load.
        if (isBusy || db.isLoadingFiles || db.isReady && GeoUtils.distance(latitude, longitude, db.lastLatitude, db.lastLongitude) < db.longitudeStepMeters / 2) {
            return;
        }
        isBusy = true;
        // Both flags are set before any download, so another call during this load returns at the
        // check above.
        db.isLoadingFiles = true;
        // finishTileLoading keeps this place as lastLatitude and lastLongitude.
        db.loadLatitude = latitude;
        db.loadLongitude = longitude;
        db.currentLatitude = latitude;
        double latRad = Math.toRadians(latitude);
        // These are zoom-12 tile indices, with 2^12 = 4096 tiles per side. Latitude 0 and
        // longitude 0 give x = floor(180/360 × 4096) = 2048 and y = floor((1 − ln(0 + 1)/π)/2 ×
        // 4096) = 2048.
        int x = (int) Math.floor((longitude + 180) / 360 * 4096);
        int y = (int) Math.floor((1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * 4096);
        // The 3×3 block around (x, y); for (2048, 2048) this covers columns and rows 2047 to 2049.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                String url = FileUtil.getBumpTileUrl(x + dx, y + dy, test);
                // Tiles already in readyFiles are not queued again.
                if (!readyFiles.contains(ApiStorage.getBumpTilesDir() + "/" + url.replace("https://", "").replace("/", "_"))) {
                    pendingUrls.add(url);
                }
            }
        }
        downloadNextTile();
    }

    public final void finishTileLoading() {
        // With URLs left, the next step runs 100 ms later through TaskRunnable kind 0, which
        // reaches execute and downloadNextTile.
        if (pendingUrls.size() > 0) {
            TaskRunnable runnable = new TaskRunnable(0, this);
            pendingHandler.postDelayed(runnable,100);
        } else {

            isBusy = false;

            CamDatabase db = (CamDatabase) database;

            // The load's starting point becomes the reference for loadBumpTiles' distance test.
            db.lastLatitude = db.loadLatitude;
            db.lastLongitude = db.loadLongitude;
            db.isReady = true;

            // Bumps in memory are cleared, then DataBaseTask kind 1 runs on AsyncTask's background
            // executor with readyFiles, the same list object this client keeps adding to.
            db.loadedBumps.clear();
            AsyncTask.execute(new DataBaseTask(db, 1, readyFiles));
        }
    }

    /**
     * vote and updateLoc are unboxed here, so both must be non-null. An object with a negative id,
     * or a call with neither flag, queues nothing.
     */
    public final void enqueueObject(ActiveObject object, Boolean vote, Boolean updateLoc, String token, String email, boolean isRgzd) {

        if (object.getId() < 0) return;
        int type = 0;
        // Both flags give type 6, sent as typeId plus speedControls. vote alone gives type 4, sent
        // as a typeId update, and updateLoc alone gives type 5, sent as speedControls.
        if (vote && updateLoc) {
            type = 6;
        } else if (vote) {
            type = 4;
        } else if (updateLoc) {
            type = 5;
        } else {
            return;
        }

        AmbushChange syncObject = new AmbushChange((byte) type, object, token, email, isRgzd);
        syncQueue.add(syncObject);

        // The queue is saved before sending starts, so the change survives a crash or restart
        // before upload.
        ApiStorage.saveSyncQueue(syncQueue);
        startSyncIfIdle();
    }
}
