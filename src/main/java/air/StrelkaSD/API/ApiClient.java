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

import gc.q_2;
import gc.w_2;
import gc.y_2;
import gc.z_2;

import helpers.MapHelper;

import model.ActiveObject;
import model.AmbushChange;
import model.SpeedControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import p8.o_2;
import p8.t_2;

import files.FileUtil;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();

    public DownloadTask pendingTask;
    public ApiResponseHandler callback;
    public DataBaseCallback database;

    public final FirebaseCrashlytics analytics = FirebaseCrashlytics.getInstance();

    public long lastLevelInputFetch = 0;
    public long lastAmbushFetch = 0; // time of the last ambush request, in milliseconds

    public t_2 constantsCache     = null;     // null until loaded
    public t_2 roadParamsCache    = null;     // null until loaded

    public long lastCheck     = 0;
    public long lastCheckInit = 0;

    public final Handler mainHandler = new Handler();
    public final Handler queueHandler = new Handler();

    public boolean isSyncing = false;

    public final ArrayList<String> pendingUrls = new ArrayList<String>();
    public final ArrayList<String> readyFiles  = new ArrayList<String>();

    public final Handler pendingHandler = new Handler();

    public long lastUpdate = 0;
    public boolean isBusy = false;

    public final SyncRunnable syncRunnable = new SyncRunnable(this, 1);

    public final ArrayList<AmbushChange> syncQueue;

    /**
     * Runs once, when INSTANCE is created. It reloads the persisted queue, resumes sending if
     * anything is left, and purges stale tiles. Handler() binds to the calling thread's Looper, so
     * this class must first be touched on a thread that has one.
     */
    public ApiClient() { // loads data from storage
        syncQueue = ApiStorage.loadSyncQueue();
        // A queue left over from the previous run starts sending straight away.
        if (syncQueue.size() > 0) startSyncIfIdle();

        // clear tile files that are older than 24 hours.
        File dir = new File(ApiStorage.getBumpTilesDir());
        File[] fileList = dir.listFiles();
        // listFiles() returns null when the directory cannot be listed, so the purge is skipped.
        if (fileList != null) {
            for (File file : fileList) {
                long newTime = SystemTime.now() - file.lastModified(); // get file age in milliseconds
                // 1000 * 60 * 60 * 24 = 86,400,000 ms. The comparison is strict, so a file exactly
                // 24 h old is kept.
                long storageTime = 1000 * 60 * 60 * 24; // 24 hours expire storage time = 1000 * 60 * 60 * 24
                if (newTime > storageTime) { String path = file.toString(); try { new File(path).delete(); } catch (Exception e) { e.printStackTrace(); }}

                String fileName = file.getName();
                long age          = newTime / 1000 / 60;
                long remainTime   = (storageTime - newTime) /1000 / 60;
            }
        }
    }

    public static t_2 buildAppInfo() {
        t_2 appInfo = new t_2();
        appInfo.v("appName", "HUD Speed LITE");
        appInfo.v("appVersion", "72.3");
        appInfo.v("os", "Android");
        appInfo.v("osVersion", Build.VERSION.CODENAME);
        appInfo.v("manufacturer", Build.MANUFACTURER);
        return appInfo;
    }

    /**
     * An empty TOKEN reports -1 and sends nothing. A null TOKEN throws instead. Otherwise it sends
     * a JSON-RPC 2.0 getSessionUser call that carries appInfo.
     */
    public static void getUserInfoByToken2(final UserInfoCallback callback, String salt, String TOKEN, boolean AUTHME) {
        if (TOKEN.equals("")) {
            callback.onResult(-1);
            Log.e("HUD_Speed", "API: getUserInfoByToken() canceled, empty userToken.");
            return;
        }

        t_2 params = new t_2();
        t_2 appInfo = buildAppInfo();
        params.b.put("appInfo", appInfo);
        t_2 json = new t_2();
        json.v("jsonrpc", "2.0");
        // Math.round(Math.random() * 1000) gives an id from 0 to 1000 inclusive, so ids can
        // repeat.
        json.u("id", Math.round(Math.random() * 1000));
        json.v("method", "getSessionUser");
        json.b.put("params", params);
        o_2 gson = new o_2();
        String body = gson.i(json);
        w_2 client = new w_2();
        z_2 rBody = z_2.a(r6.e_2.z("application/json; charset=utf-8"), body);
        y_2 request = new y_2();
        request.d(FileUtil.getApiUrl(AUTHME));
        // The headers are computed from the exact body string, so the body must be serialized
        // before this and sent unchanged.
        q_2 headers = q_2.f(GeoUtils.buildHeaders(body, salt, TOKEN, AUTHME));
        request.c = headers.c();
        request.c("POST", rBody);
        kc.h_2 task = new kc.h_2(client, request.a(), false);
        task.e(new ApiCallback(callback, gson, 0));
    }

    /**
     * An empty cvToken reports -2 and sends nothing. This request carries no params.
     */
    public final void getQuickLoginToken(QuickLoginCallback callback, String userToken, String cvToken, boolean useTest) {
        if (cvToken.equals("")) {
            callback.onResult(-2);
            return;
        }

        t_2 json = new t_2();
        json.v("jsonrpc", "2.0");
        json.u("id", Math.round(Math.random() * 1000));
        json.v("method", "getQuickLoginToken");
        o_2 gson = new o_2();
        String body = gson.i(json);
        w_2 client = new w_2();
        z_2 rBody = z_2.a(r6.e_2.z("application/json; charset=utf-8"), body);
        y_2 request = new y_2();
        request.d(FileUtil.getApiUrl(useTest));
        q_2 headers = q_2.f(GeoUtils.buildHeaders(body, userToken, cvToken, useTest));
        request.c = headers.c();
        request.c("POST", rBody);
        kc.h_2 task = new kc.h_2(client, request.a(), false);
        task.e(new ApiResponseHandler(this, callback, gson, 1));
    }

    /**
     * constantsCache must already be loaded, because it is dereferenced without a null check.
     * Returns a String or Boolean, or null when the key is missing or the type doesn't match.
     */
    public final Object getConstantFromCache2(String keyName, String constantType) {
        if (constantsCache.w(keyName) == null) {
            Log.e("HUD_Speed", "API: getConstantFromCache() error: Constant not found");
            return null;
        }
        Object output;
        if (constantType.equals("String")) {
            try {
                output = constantsCache.w(keyName).s();
                return output;
            } catch (UnsupportedOperationException | IllegalStateException e) {
                Log.e("HUD_Speed", "API: getClientConstants() error: Constant is not a string value");
            }
        } else if (constantType.equals("Boolean")) {
            try {
                output = constantsCache.w(keyName).b();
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
     * All or nothing: if the cache is not loaded, or any key is missing or has the wrong type, the
     * result is null rather than a partly filled object.
     */
    public final RoadApiParams getRoadApiParamsFromCache2(){
        if (roadParamsCache == null) return null;
        RoadApiParams paramsObject = new RoadApiParams();

        try {
            paramsObject.allowed = roadParamsCache.w("allowed").b();
            paramsObject.accelerationThreshold = roadParamsCache.w("constants").g().w("accelerationThreshold").f();
            paramsObject.speedThreshold = roadParamsCache.w("constants").g().w("speedThreshold").f();
            paramsObject.rotationThreshold = roadParamsCache.w("constants").g().w("rotationThreshold").f();
            paramsObject.stabilizationTimeout = roadParamsCache.w("constants").g().w("stabilizationTimeout").f();
            paramsObject.sendEventRate = roadParamsCache.w("constants").g().w("sendEventRate").f();
        } catch (UnsupportedOperationException | ClassCastException | IllegalStateException | NullPointerException e) {
            Log.e("HUD_Speed", "API: getRoadApiParamsFromCache() error: " + e.getMessage());
            return null;
        }
        return paramsObject;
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
        w_2 client = new w_2();
        // Plain text, because the payload is one semicolon-separated line. It starts with "6",
        // then the fields in fixed order. lat/lng use 5 decimals and the other floats 1, e.g.
        // "6;100;55.75580;37.61730;4.0;...".
        z_2 rBody = z_2.a(r6.e_2.z("text/plain; charset=utf-8"), data);
        y_2 request = new y_2();
        boolean statusTest = allowTestUrl;
        request.d(
            "https://roads.api.example/api/input"
        );
        // The headers are computed over the same data string, with an empty third argument.
        q_2 headers = q_2.f(GeoUtils.buildHeaders(data, userToken, "", allowTestUrl));
        request.c = headers.c();
        request.c("POST", rBody);
        kc.h_2 task = new kc.h_2(client, request.a(), false);
        task.e(new RoadInputCallback(this, 1, data));
    }

    /**
     * Throttled to one request per 10 min for beta testers and 30 min otherwise. forceSend does
     * not bypass this; it only goes into the URL.
     */
    public final void getAmbushesFromServer(String token, boolean isBetaTesting, boolean forceSend) {

        // throttle requests, only allowing a request once per X milliseconds
        int timeout = isBetaTesting ? 10 * 60 * 1000 : 30 * 60 * 1000; // once per X minutes
        // lastAmbushFetch starts at 0, so the first call always passes.
        if (SystemTime.now() - lastAmbushFetch < timeout) {
            Log.e("HUD_Speed", "API: getAmbushesFromServer skipped, delay: " + (timeout) + ", available after: " + (timeout - (SystemTime.now() - lastAmbushFetch)));
            return;
        }
        // Stamped before the request is sent, so a failed request still blocks retries until the
        // timeout expires.
        lastAmbushFetch = SystemTime.now();

        String endpoint = FileUtil.getAmbushesUrl(token, forceSend);

        w_2 client = new w_2();
        y_2 request = new y_2();
        request.d(endpoint);
        kc.h_2 task = new kc.h_2(client, request.a(), false);
        task.e(new AmbushesCallback(this, 0));
    }

    /**
     * Sends queued AmbushChanges to the server one at a time,
     * each object from the queue as a separate post request.
     */
    public final void startSyncIfIdle() {

        // Keeps at most one sync chain running. The flag is cleared only when a queue-empty check
        // sees an empty queue.
        if (isSyncing) {
            return;
        }
        isSyncing = true;
        syncNextObject();
    }

    /**
     * Sends the head of the queue without removing it. It stays at index 0, and in the saved file,
     * until removeSyncedAndContinue drops it.
     */
    public final void syncNextObject() {

        if (syncQueue.size() == 0) { isSyncing = false; return; }

        AmbushChange object = syncQueue.get(0);
        byte  type     = object.type;
        String jString = new o_2().h(object, object.getClass());

        // record the last synced object for crash reports
        analytics.setCustomKey("Last synced object", jString);

        t_2 json = new t_2();
        json.v("jsonrpc", "2.0");
        json.u("id", Math.round(Math.random() * 1000));
        t_2 params = new t_2();
        t_2 appInfo = buildAppInfo();
        params.b.put("appInfo", appInfo);
        t_2 data = new t_2();
        // Type codes: 1 create, 2/3 vote up/down, 4 type, 5 speed controls, 6 type plus speed, 7
        // direction.
        switch (type) {
            case 1:
                json.v("method", "addObjectCreation");
                data.u("distance",        object.target.getDistance());
                data.u("reverseDistance", object.target.getReverseDistance());
                data.u("dir",             object.target.getDirection());
                data.u("dirType",         object.target.getDirType());
                data.u("lat",             object.target.getLatitude());
                data.u("lng",             object.target.getLongitude());
                data.u("typeId",          object.target.getType());
                break;

            case 2:
                // vote: upvote
                json.v("method", "vote");
                params.u("targetId",   object.target.getId());
                params.v("targetType", "object");
                params.v("voteAction", "add");
                params.u("voteType",   1);
                break;

            case 3:
                // vote: downvote
                json.v("method", "vote");
                params.u("targetId",   object.target.getId());
                params.v("targetType", "object");
                params.v("voteAction", "add");
                params.u("voteType",   -1);
                break;

            case 4:
                // object: type
                json.v("method", "addObjectUpdate");
                params.u("oid",    object.target.getId());
                data.u("typeId",   object.target.getType());
                break;

            case 5: {

                // object: speed
                params.u("oid",    object.target.getId());
                json.v("method", "addObjectUpdate");
                // An empty list is still sent, as an empty speedControls array rather than being
                // left out.
                if (object.target.getSpeedControls().size() > 0) {
                    p8.q_2 controlsArray = new p8.q_2();
                    for (SpeedControl c : (ArrayList<SpeedControl>) object.target.getSpeedControls()) {
                        t_2 controlObject = new t_2();
                        controlObject.u("speed", c.getSpeed());
                        // Only speedType 1 maps to "current". Every other value becomes "average".
                        controlObject.v("speedType", c.getType() == 1 ? "current" : "average");

                        if (c.hasVehicleTypes()) {
                            p8.q_2 vehiclesArray = new p8.q_2();        // Новый вектор
                            if (c.isTruck()) vehiclesArray.t("truck");
                            if (c.isBike()) vehiclesArray.t("bike");
                            if (c.isCar()) vehiclesArray.t("car");
                            controlObject.b.put("vehicleTypes", vehiclesArray);
                        }
                        controlsArray.b.add(controlObject);
                    }
                    data.b.put("speedControls", controlsArray);
                } else {
                    p8.q_2 controlsArray = new p8.q_2();        // Новый вектор
                    data.b.put("speedControls", controlsArray);
                }
                break;
            }

            case 6: {

                // object: type + speed
                params.u("oid",    object.target.getId());
                json.v("method", "addObjectUpdate");
                data.u("typeId",   object.target.getType());
                if (object.target.getSpeedControls().size() > 0) {
                    p8.q_2 controlsArray = new p8.q_2();
                    for (SpeedControl c : (ArrayList<SpeedControl>) object.target.getSpeedControls()) {
                        t_2 controlObject = new t_2();
                        controlObject.u("speed", c.getSpeed());
                        controlObject.v("speedType", c.getType() == 1 ? "current" : "average");

                        if (c.hasVehicleTypes()) {
                            p8.q_2 vehiclesArray = new p8.q_2();        // Новый вектор
                            if (c.isTruck()) vehiclesArray.t("truck");
                            if (c.isBike()) vehiclesArray.t("bike");
                            if (c.isCar()) vehiclesArray.t("car");
                            controlObject.b.put("vehicleTypes", vehiclesArray);
                        }
                        controlsArray.b.add(controlObject);
                    }
                    data.b.put("speedControls", controlsArray);
                } else {
                    p8.q_2 controlsArray = new p8.q_2();        // Новый вектор
                    data.b.put("speedControls", controlsArray);
                }
                break;
            }

            case 7:
                // object: direction
                json.v("method", "addObjectUpdate");
                params.u("oid",    object.target.getId());
                data.u("dirType", object.target.getDirType());
                break;
            // An unknown type is dropped from the queue without a request, and syncing moves on.
            default:
                removeSyncedAndContinue();
                return;
        }
        if (data.b.e > 0) params.b.put("data", data);
        json.b.put("params", params);

        o_2 gson = new o_2();
        String body = gson.i(json);
        // В запросе на добавление и изменение объектов нужно передавать user токен
        Map<String, String> headersMap = GeoUtils.buildHeaders(body, object.uuid, object.authToken, object.isTest);

        w_2 client = new w_2();
        z_2 rBody = z_2.a(r6.e_2.z("application/json; charset=utf-8"), body);
        q_2 headers = q_2.f(headersMap);
        y_2 request = new y_2();
        request.d(FileUtil.getApiUrl(object.isTest));
        request.c = headers.c();
        request.c("POST", rBody);
        kc.h_2 task = new kc.h_2(client, request.a(), false);
        task.e(new ApiResponseHandler(this, object, gson, 5));
    }

    /**
     * Removes the head, persists the queue, and schedules the next send after 250 ms. An empty
     * queue ends the chain.
     */
    public final void removeSyncedAndContinue() {
        if (syncQueue.size() == 0) { isSyncing = false; return; }
        syncQueue.remove(0);
        // The queue is saved after removal so that a restart does not resend the item.
        ApiStorage.saveSyncQueue(syncQueue);
        SyncRunnable runnable = new SyncRunnable(this, 0);
        queueHandler.postDelayed(runnable, 250);
    }

    public final void downloadNextTile() {
        if (pendingUrls.size() == 0) {
            finishTileLoading(); return;
        }

        String url = pendingUrls.remove(0);
        String name = url.replace("https://", "").replace("/", "_");

        // check if file was fetched not so long ago
        long now = new Date().getTime();
        File tileFile = new File(ApiStorage.getBumpTilesDir(), name);
        // When the file is missing, -1 stands in for lastModified. That makes the age now + 1,
        // always over 24 h, so it downloads.
        long tileFileAge = now - (tileFile.exists() ? tileFile.lastModified() : -1);

        // A file under 86,400,000 ms (24 h) old is reused without a network call. This matches the
        // purge age in the constructor.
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
     * While URLs remain, it schedules a TaskRunnable after 100 ms. Once all are done, it clears
     * isBusy and hands readyFiles to a background DataBaseTask.
     */
    public final void finishTileLoading() {
        if (pendingUrls.size() > 0) {
            TaskRunnable runnable = new TaskRunnable(0, this);
            pendingHandler.postDelayed(runnable,100);
        } else {

            isBusy = false;

            // database must be a CamDatabase, or this cast throws.
            CamDatabase db = (CamDatabase) database;

            db.lastLatitude = db.minDistance;
            db.lastLongitude = db.maxDistance;
            db.isReady = true;

            db.cachedList.clear();
            // readyFiles is passed as is and is not cleared here.
            AsyncTask.execute(new DataBaseTask(db, 1, readyFiles));
        }
    }

    /**
     * Objects with a negative id are ignored. vote + updateLoc gives 6, vote alone 4, updateLoc
     * alone 5, neither nothing. A null Boolean throws on unboxing.
     */
    public final void enqueueObject(ActiveObject object, Boolean vote, Boolean updateLoc, String token, String email, boolean isRgzd) {

        if (object.getId() < 0) return;
        int type = 0;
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

        // The queue is persisted before sending so that the change survives a restart.
        ApiStorage.saveSyncQueue(syncQueue);
        startSyncIfIdle();
    }
}
