/*
 * Runs ApiClient against the server that ServerTest provides and checks what ends up there: the
 * upload queue for new cameras, votes and edits, its file sync_queue_objects.json and its retries,
 * the user-info and quick-login calls, client constants and bump-tile downloads. Each test starts
 * real asynchronous calls and then calls awaitReplies, which pumps the Robolectric main looper
 * until the expected state holds, so assertions see the replies rather than a guessed delay. The
 * db, api and server fields come from ServerTest; results collects what callbacks report. record
 * reads an object back from the server's stored files by id, so checks compare the server's copy,
 * not the client's.
 */
package air.StrelkaSD.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.ApiCallbacks.ApiResponseHandler;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.ServerTest;

import android.app.Activity;
import android.os.Looper;

import app.ui.SystemTime;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import files.FileUtil;

import geo.GeoUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import model.ActiveObject;
import model.AmbushChange;
import model.Bump;
import model.UserInfo;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import radar.AppFlags;

public class ApiClientTest extends ServerTest {

    /** The stand-in's account "driver". */
    static final String TOKEN = "5f0c9a7e2b4d4c61a8e3f1b27d90c6aa";

    /**
     * Callbacks add a UserInfo, an Integer error code or a quick-login string here; it is
     * synchronized so callbacks on any thread can add while a test reads it.
     */
    final List<Object> results = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void newCamIsUploadedAndTakesTheServersId() {
        // A negative id marks a camera known only locally; after upload getMappedId(-5) must give
        // the id the server assigned.
        ActiveObject cam = cam(-5, 1);

        db.addUserCam(cam, "uuid-1", "", true, true);

        // The queue file is already written when addUserCam returns, before any reply; entry type
        // 1 is this new-object upload.
        assertTrue(queueFile().contains("\"type\":1"));
        // cam.getId() > 0 shows that the same ActiveObject was renumbered with the server's id,
        // not only the mapping.
        awaitReplies(() -> api.syncQueue.isEmpty() && cam.getId() > 0);
        assertEquals(cam.getId(), (int) db.getMappedId(-5));
        assertEquals(1, record(cam.getId()).get("typeId").getAsInt());
        // Once the item is done the file is rewritten as an empty JSON array.
        assertEquals("[]", queueFile());
    }

    @Test
    public void uploadWaitsForSpeedActivationAndTheThrottle() {
        // The first camera is added while speed activation is off.
        AppFlags.INSTANCE.speedActivated = false;
        db.addUserCam(cam(-6, 1), "uuid-1", TOKEN, true, true);
        AppFlags.INSTANCE.speedActivated = true;
        // The second comes one minute after the last upload, which the throttle still holds back.
        api.lastAddObjectTime = SystemTime.now() - 60000;
        db.addUserCam(cam(-8, 1), "uuid-1", TOKEN, true, true);

        // Neither camera enters the send queue, yet both stay in the local userCams list.
        assertTrue(api.syncQueue.isEmpty());
        assertEquals(2, db.userCams.size());
    }

    @Test
    public void votesAndEditsAreSentOneByOne() {
        // Copies and loads the bundled "ru" database so cameras 1001 and 1002 exist locally.
        CamDatabase.copyAssetToFiles("ru");
        db.loadCameras("ru");
        ActiveObject cam = db.getCamById(1002);
        // Type 3, limit 70 in the first speed control and dir type 4 are the values checked on the
        // server's record below.
        cam.setCamType(3);
        cam.setSpeedLimit(0, 70);
        cam.setDirType(4);

        db.addCamChange(1001, 1, "uuid-1", TOKEN, true);
        api.enqueueObject(cam, true, true, "uuid-1", TOKEN, true);
        // An item added straight to the queue is saved to the file by hand so the file and memory
        // agree before sending starts.
        api.syncQueue.add(new AmbushChange((byte) 7, cam, "uuid-1", TOKEN, true));
        ApiStorage.saveSyncQueue(api.syncQueue);
        // Items go one request at a time; the next is scheduled only after the previous reply.
        api.startSyncIfIdle();

        awaitReplies(() -> api.syncQueue.isEmpty() && !api.isSyncing);
        assertEquals(5, record(1001).get("rating").getAsInt());
        JsonObject edited = record(1002);
        assertEquals(3, edited.get("typeId").getAsInt());
        assertEquals(70, edited.getAsJsonArray("speedControls").get(0).getAsJsonObject().get("speed").getAsInt());
        assertEquals(4, edited.get("dirType").getAsInt());
    }

    /**
     * Queues three items, then stops the server so the first send fails and the chain pauses.
     */
    @Test
    public void refusedItemsAreDroppedAndAFailedSendIsRetried() {
        api.syncQueue.add(new AmbushChange((byte) 9, cam(1001, 1), "uuid-1", TOKEN, true));
        api.syncQueue.add(new AmbushChange((byte) 3, cam(1001, 1), "uuid-1", TOKEN, true));
        api.syncQueue.add(new AmbushChange((byte) 2, cam(999999, 1), "uuid-1", TOKEN, true));
        server.stop();

        api.startSyncIfIdle();

        awaitReplies(() -> !api.isSyncing);
        // After the failed send, two items are still queued for the retry.
        assertEquals(2, api.syncQueue.size());
        assertEquals(1001, db.changes.iterator().next().camId);
        restartServer();
        // Advancing the looper clock 61 seconds makes the delayed retry due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        awaitReplies(() -> api.syncQueue.isEmpty() && !api.isSyncing);
        // The retry empties the queue, including the item for camera 999999, and 1001's rating
        // ends at 3.
        assertEquals(3, record(1001).get("rating").getAsInt());
    }

    @Test
    public void queueIsResumedAndOldTilesPurgedAtStart() throws Exception {
        File tiles = new File(ApiStorage.getBumpTilesDir());
        File old = new File(tiles, "old");
        File fresh = new File(tiles, "fresh");
        FileUtil.writeText(old, "");
        FileUtil.writeText(fresh, "");
        // This tile is made 25 hours old; the other keeps the current time.
        old.setLastModified(System.currentTimeMillis() - 25 * 3600 * 1000L);
        // A queue with one pending item is on disk before the client exists.
        FileUtil.writeText(new File(MainApplication.appContext.getFilesDir(), "sync_queue_objects.json"),
                "[{\"type\":2,\"target\":{\"id\":1001},\"uuid\":\"uuid-1\",\"authToken\":\"" + TOKEN + "\",\"isTest\":true}]");

        // Building the client alone resumes the saved queue and purges the 25-hour-old tile while
        // the new one stays.
        ApiClient client = new ApiClient();

        awaitReplies(() -> client.syncQueue.isEmpty() && !client.isSyncing);
        assertEquals(5, record(1001).get("rating").getAsInt());
        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void sessionUserIsRead() {
        ApiClient.getUserInfoByToken(listener(), "uuid-1", TOKEN, true);

        awaitReplies(() -> !results.isEmpty());
        UserInfo user = (UserInfo) results.get(0);
        assertTrue(user.success);
        assertEquals("driver", user.userName);
        assertEquals(101, user.userId);
    }

    @Test
    public void sessionUserErrors() {
        // An empty token reports -1 before any request, which is why the assertion needs no wait.
        ApiClient.getUserInfoByToken(listener(), "uuid-1", "", true);
        assertEquals(-1, results.get(0));
        server.stop();
        // With the server stopped the request fails and onError also reports -1.
        ApiClient.getUserInfoByToken(listener(), "uuid-1", TOKEN, true);
        awaitReplies(() -> results.size() == 2);
        assertEquals(-1, results.get(1));
        // Restarts the server so later tests find it running.
        restartServer();
    }

    @Test
    public void profileCallbackGetsALoggedOutUserForAnUnknownToken() {
        // For the unknown token "0000" the server answers with a UserInfo whose success is false,
        // not with onError.
        api.getUserInfoByToken(new ProfileCallback() {
            @Override
            public void onStateChanged(UserInfo userInfo) {
                results.add(userInfo);
            }

            @Override
            public void onError(int code) {
                results.add(code);
            }
        }, "uuid-1", "0000", true);

        awaitReplies(() -> !results.isEmpty());
        assertFalse(((UserInfo) results.get(0)).success);
    }

    @Test
    public void quickLoginTokenAndItsErrors() {
        // The empty token fails at once with -2, so it is always first; the other two replies
        // (error 1 for "0000", a 32-hex-digit token for TOKEN) may arrive in either order, hence
        // contains and anyMatch.
        api.getQuickLoginToken(quickLogin(), "uuid-1", "", true);
        api.getQuickLoginToken(quickLogin(), "uuid-1", "0000", true);
        api.getQuickLoginToken(quickLogin(), "uuid-1", TOKEN, true);

        awaitReplies(() -> results.size() == 3);
        assertEquals(-2, results.get(0));
        assertTrue(results.contains(1));
        assertTrue(results.stream().anyMatch(r -> r instanceof String && ((String) r).matches("[0-9a-f]{32}")));
    }

    @Test
    public void helpQuickLoginOpensThePageSignedIn() {
        Activity help = Robolectric.buildActivity(Activity.class).setup().get();
        // With a token, ApiResponseHandler starts an activity whose URL carries ql=token and
        // goto=/demo.
        api.getQuickLoginToken(new ApiResponseHandler(help, "demo", help, 7), "uuid-1", TOKEN, true);

        awaitReplies(() -> shadowOf(help).peekNextStartedActivity() != null);
        String url = shadowOf(help).getNextStartedActivity().getDataString();
        assertTrue(url, url.matches(".*\\?ql=[0-9a-f]{32}&goto=/demo"));
    }

    @Test
    public void clientConstantsFillTheCacheAndAFailureGivesTheDefault() {
        List<Object> delivered = new ArrayList<>();
        ClientConstantsCallback callback = new ClientConstantsCallback() {
            @Override
            public void deliver() {
                // Records the key's Boolean value, or "default" when the reply left the cache
                // null.
                delivered.add(client.clientConstants == null ? "default" : client.getConstant(key, "Boolean"));
            }
        };
        callback.client = api;
        callback.serializer = new Gson();
        callback.key = "googleplay_build_ru_alternative_payment_dialog_hudspeed";
        // The cache is cleared so only this reply can fill it.
        api.clientConstants = null;
        String body = "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"getClientConstants\"}";
        // Builds the getClientConstants JSON-RPC request by hand with the app's headers so the
        // callback is driven straight through OkHttp.
        Request request = new Request.Builder().url(FileUtil.getApiUrl(true)).headers(Headers.of(GeoUtils.buildHeaders(body, "uuid-1", "", true)))
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body)).build();

        new OkHttpClient().newCall(request).enqueue(callback);
        awaitReplies(() -> delivered.size() == 1);
        // The server's value for the payment-dialog flag is false; the same reply also filled the
        // store target constant.
        assertEquals(false, delivered.get(0));
        assertEquals("apps/hudspeed", api.getConstant("googleplay_build_radarbase_store_target_url_hudspeed", "String"));
        server.stop();
        api.clientConstants = null;
        // The request fails with the server stopped, the cache stays null, and deliver still runs,
        // giving "default".
        new OkHttpClient().newCall(request).enqueue(callback);
        awaitReplies(() -> delivered.size() == 2);
        assertEquals("default", delivered.get(1));
        restartServer();
    }

    @Test
    public void aTileUnder24hOldIsReusedAndAFailedTileIsSkipped() {
        // Two neighbouring tiles, x 2475 and 2476, at 1280.
        String fresh = FileUtil.getBumpTileUrl(2475, 1280, true), stale = FileUtil.getBumpTileUrl(2476, 1280, true);
        File[] files = new File[2];
        for (int i = 0; i < 2; i++) {
            // A cached tile's file name is its URL with every slash replaced by an underscore.
            files[i] = new File(ApiStorage.getBumpTilesDir(), (i == 0 ? fresh : stale).replace("/", "_"));
            FileUtil.writeText(files[i], "{\"objects\":[\n{\"latitude\":1,\"longitude\":2,\"severity\":1,\"active\":true}\n]}\n");
        }
        // The second file is made 25 hours older than the first.
        files[1].setLastModified(files[0].lastModified() - 25 * 3600000L);
        api.pendingUrls.add(fresh);
        // The server fails this tile; the chain skips it and goes on to the next URL.
        api.pendingUrls.add(FileUtil.getBumpTileUrl(5000, 0, true));
        api.pendingUrls.add(stale);

        // Takes the pending URLs in order, one download at a time.
        api.downloadNextTile();

        // Two bumps and two ready files: the fresh file's bump (latitude 1) loaded without a
        // request, the stale one's from a new download (55.77), none from the failed tile.
        awaitReplies(() -> db.loadedBumps.size() == 2);
        assertEquals(2, api.readyFiles.size());
        // The fresh file as it was; the stale one replaced by the stand-in's tile.
        assertEquals(1, ((Bump) db.loadedBumps.get(0)).latitude, 0);
        assertEquals(55.77, ((Bump) db.loadedBumps.get(1)).latitude, 1e-9);
    }

    /**
     * Waits for the replies themselves rather than for a time: a reply reaches the main looper as a
     * post and runs at once; a delayed post (the queue's next send, its retry, the next tile) is run
     * only while nothing is due, as the chains send one request at a time and schedule their next
     * step only once its reply has come. Fails after a minute without the condition.
     */
    static void awaitReplies(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            // Runs every post already due, including replies just handed over.
            if (!looper.isIdle()) {
                looper.idle();
            } else if (!looper.getNextScheduledTaskTime().isZero()) {
                looper.runToNextTask();
            } else {
                // Only reached with an empty looper, while a reply is still on its way from
                // another thread; the deadline is checked only here, between 1 ms pauses in real
                // time.
                assertTrue("no reply within a minute", System.currentTimeMillis() < end);
                LockSupport.parkNanos(1000000);
            }
        }
    }

    /**
     * Records either outcome of a user-info call in results.
     */
    UserInfoCallback listener() {
        return new UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfo userInfo) {
                results.add(userInfo);
            }

            @Override
            public void onError(int code) {
                results.add(code);
            }
        };
    }

    /**
     * Records quick-login error codes and the query passed to openRadarMap.
     */
    QuickLoginCallback quickLogin() {
        return new QuickLoginCallback() {
            @Override
            public void showLoginError(int error) {
                synchronized (results) {
                    results.add(error);
                }
            }

            @Override
            public void openRadarMap(String query) {
                synchronized (results) {
                    results.add(query);
                }
            }
        };
    }

    /**
     * Every camera made here sits at the same position with dir type 1; only id and type vary.
     */
    static ActiveObject cam(int id, int type) {
        ActiveObject cam = new ActiveObject();
        cam.setId(id);
        cam.setLatitude(55.75);
        cam.setLongitude(37.62);
        cam.setCamType(type);
        cam.setDirType(1);
        return cam;
    }

    /**
     * Raw text of the saved send queue, as the client wrote it.
     */
    static String queueFile() {
        return FileUtil.readText(new File(MainApplication.appContext.getFilesDir(), "sync_queue_objects.json"));
    }

    /** The stand-in's current record of the object. */
    JsonObject record(int id) {
        // Searches all stored files and returns the first record with that id, or null when none
        // has it.
        for (List<JsonObject> records : server.files.values()) {
            for (JsonObject record : records) {
                if (record.get("id").getAsInt() == id) return record;
            }
        }
        return null;
    }
}
