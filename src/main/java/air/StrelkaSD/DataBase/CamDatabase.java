/*
 * Keeps the app's camera data in memory and answers radius queries over it. The data covers
 * country database cameras, global and heat ambushes, the user's own cameras, deleted ids and id
 * remappings. loadDataBase hands loading to a background DataBaseTask, and readCamsFile parses a
 * country file from app storage in chunks through parseCamsJson. updateDataBase starts a download
 * through ApiClient, whose handler later runs DataBaseInstallTask to install the result. User
 * edits become AmbushChange requests on ApiClient's pending queue, and local state is rewritten to
 * JSON files in the files directory. Lists may change while they are read, so lookups catch
 * ConcurrentModificationException, log it and fall back to a default or partial result.
 */
package air.StrelkaSD.DataBase;

import adapters.AmbushTypeAdapter;
import adapters.CamTypeAdapter;

import air.StrelkaSD.API.DataBaseDownloadListener;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiStorage;
import air.StrelkaSD.API.DataBaseCallback;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import app.ui.SystemTime;

import air.StrelkaSD.ApiCallbacks.ApiResponseHandler;

import belmelia.CameraTypes;
import belmelia.DownloadTask;

import com.google.gson.reflect.TypeToken;

import events.CamCountEvent;

import files.FileUtil;

import geo.GeoUtils;

import helpers.MapHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;

import model.ActiveObject;
import model.AmbushChange;
import model.CamChange;
import model.DeletedCam;
import model.IdChange;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import radar.AppFlags;

import org.greenrobot.eventbus.EventBus;

public final class CamDatabase implements DataBaseCallback {
    /**
     * Shared instance; constructing it also registers it as ApiClient's database.
     */
    public static final CamDatabase INSTANCE = new CamDatabase();
    /**
     * loadDataBase sets this and refuses further loads while it is true.
     */
    public Boolean isLoading = false;
    public Boolean isSyncing = false;
    /**
     * Country database records; loadCameras and DataBaseInstallTask replace the whole list
     * reference rather than editing it.
     */
    public ArrayList cameras = new ArrayList();
    public ArrayList globalAmbushes = new ArrayList();
    /**
     * Final, so DataBaseInstallTask clears and refills it in place and holders of the reference
     * see the new content.
     */
    public final ArrayList heatAmbushes = new ArrayList();
    public ArrayList userCams = new ArrayList();
    /**
     * DeletedCam entries whose ids are already resolved through idChanges; the whole list is
     * rewritten to deleted_cams.json on each add.
     */
    public ArrayList deletedCams = new ArrayList();
    /**
     * IdChange pairs recorded by changeCamId; only ids at or below zero are ever looked up here.
     */
    public ArrayList idChanges = new ArrayList();
    public final ApiClient api = ApiClient.INSTANCE;
    /** The bumps of the loaded bump tiles. */
    public final ArrayList loadedBumps = new ArrayList();
    public float lastLatitude = 0.0f;
    public float lastLongitude = 0.0f;
    public int loadCount = 0;
    public float loadLongitude = 0.0f;
    public float loadLatitude = 0.0f;
    public boolean isReady = false;
    /** DataBaseTask kind 1's tile state: the latitude it works at, the longitude step it derives (m), and its running flag. */
    public float currentLatitude = 0.0f;
    public int longitudeStepMeters = 0;
    public boolean isLoadingFiles = false;

    /**
     * The cameras with a change of the user's in the sync queue, which the server has not
     * confirmed yet (MainActivity dims them).
     */
    public final Iterable<CamChange> changes = () -> {
        ArrayList<CamChange> list = new ArrayList<>();
        for (AmbushChange queued : new ArrayList<>(api.syncQueue)) {
            CamChange change = new CamChange();
            change.camId = queued.target.getId();
            list.add(change);
        }
        return list.iterator();
    };

    public CamDatabase() {
        // Points ApiClient back at this object so its download and sync callbacks reach the
        // database; a later instance would replace this link.
        this.api.database = this;
    }

    public static String getLoadingDate(String str) {
        // Returns "" when no date was stored, which isDataOutdated cannot parse and therefore
        // treats as outdated.
        return MainApplication.appContext.getSharedPreferences("database_meta", 0).getString("loadingDateOfFile".concat(MapHelper.getDatabaseFileName(str)), "");
    }

    // Data counts as outdated when it is older than one day or its loading date can't be read
    public static boolean isDataOutdated(String str) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm dd-MM-yyyy");
        boolean z = true;
        try {
            Date date = dateFormat.parse(getLoadingDate(str));
            // Example: stamped 08:00 yesterday and checked at 09:00 today gives 25 hours, above
            // 86400000 ms, so the data stays outdated.
            if (new Date().getTime() - date.getTime() <= 86400000L) {
                z = false;
            }
        } catch (ParseException e) {
        }
        return z;
    }

    public final void addDeletedCamera(int i) {
        // Resolves a remapped id first, so the stored entry matches the id that lookups will use.
        int mappedId = isIdChanged(i) ? getMappedId(i).intValue() : i;
        DeletedCam deletedCam = new DeletedCam();
        deletedCam.id = mappedId;
        this.deletedCams.add(deletedCam);
        // The file write holds this object's monitor, the same one saveUserCams and loadCameras
        // take.
        synchronized (this) {
            FileUtil.writeText(new File(MainApplication.appContext.getFilesDir(), "deleted_cams.json"), new Gson().toJson(this.deletedCams, new DeletedCamListType().getType()));
        }
        EventBus.getDefault().post(new CamCountEvent(this.cameras.size(), 0, (byte) 4));
    }

    /**
     * The cam is always stored and persisted locally. A server add request is queued only when z
     * is true, the object's id is zero or below, speed activation is on and the throttle window
     * has passed.
     */
    public final void addUserCam(ActiveObject activeObject, String str, String str2, Boolean bool, boolean z) {
        this.userCams.add(activeObject);
        saveUserCams();
        if (z) {
            boolean booleanValue = bool;
            ApiClient apiClient = this.api;
            apiClient.getClass();
            if (activeObject.getId() <= 0) {
                if (!AppFlags.INSTANCE.speedActivated) {
                    Log.e("HUD_Speed", "API: addObject skipped, not speed activated");
                } else {
                    long elapsed = SystemTime.currentTime() - apiClient.lastAddObjectTime;
                    boolean emptyText = str2.equals("");
                    int delay = 180000;
                    // The window is 600000 when str2 is empty and 180000 otherwise, measured from
                    // lastAddObjectTime.
                    if (elapsed < (emptyText ? 600000 : 180000)) {
                        Log.e("HUD_Speed", new StringBuilder("API: addObject skipped, ADD_OBJECT_TIME_DELAY: ").append((emptyText ? 600000 : delay) - (SystemTime.currentTime() - apiClient.lastAddObjectTime)).toString());
                        // A skipped attempt also resets lastAddObjectTime, so repeated tries
                        // inside the window keep pushing it forward. Example: empty text with
                        // 500000 elapsed logs 100000 remaining and restarts the wait.
                        apiClient.lastAddObjectTime = new Date().getTime();
                    } else {
                        apiClient.lastAddObjectTime = SystemTime.currentTime();
                        // The request is added to pendingRequests and saved before sending, so it
                        // survives a failed send.
                        AmbushChange ambushChange = new AmbushChange((byte) 1, activeObject, str, str2, booleanValue);
                        ArrayList pendingRequests = apiClient.pendingRequests;
                        pendingRequests.add(ambushChange);
                        ApiStorage.saveRequests(pendingRequests);
                        apiClient.sendPendingRequests();
                    }
                }
            }
        }
        EventBus.getDefault().post(new CamCountEvent(this.cameras.size(), 0, (byte) 4));
    }

    public final void addCamChange(int i, int i2, String str, String str2, Boolean bool) {
        // Positive ids are used as given; ids at or below zero are replaced by their mapping when
        // one exists. An id that stays at or below zero, or that names no known object, is
        // ignored.
        int mappedId = i > 0 ? i : isIdChanged(i) ? getMappedId(i) : i;
        ActiveObject camById = getCamById(mappedId);
        if (mappedId <= 0 || camById == null) {
            return;
        }
        ApiClient apiClient = this.api;
        // A positive i2 queues kind 2 and any other value queues kind 3; both paths save the
        // pending list and then send it.
        if (i2 > 0) {
            boolean booleanValue = bool;
            apiClient.getClass();
            if (camById.getId() >= 0) {
                AmbushChange ambushChange = new AmbushChange((byte) 2, camById, str, str2, booleanValue);
                ArrayList pendingRequests = apiClient.pendingRequests;
                pendingRequests.add(ambushChange);
                ApiStorage.saveRequests(pendingRequests);
                apiClient.sendPendingRequests();
            }
        } else {
            boolean booleanValue = bool;
            apiClient.getClass();
            if (camById.getId() >= 0) {
                AmbushChange ambushChange = new AmbushChange((byte) 3, camById, str, str2, booleanValue);
                ArrayList pendingRequests = apiClient.pendingRequests;
                pendingRequests.add(ambushChange);
                ApiStorage.saveRequests(pendingRequests);
                apiClient.sendPendingRequests();
            }
        }
    }

    /**
     * Linear scan of deletedCams after id resolution; a concurrent modification is logged and
     * reported as not deleted.
     */
    public final Boolean isCameraDeleted(int i) {
        if (isIdChanged(i)) {
            i = getMappedId(i);
        }
        try {
            Iterator it = this.deletedCams.iterator();
            while (it.hasNext()) {
                if (((DeletedCam) it.next()).id == i) {
                    return true;
                }
            }
        } catch (ConcurrentModificationException unused) {
            Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in checkIsCameraDeleted");
        }
        return false;
    }

    /**
     * Same scan over userCams; a concurrent modification is logged and reported as absent.
     */
    public final Boolean containsUserCamId(int i) {
        if (isIdChanged(i)) {
            i = getMappedId(i);
        }
        try {
            Iterator it = this.userCams.iterator();
            while (it.hasNext()) {
                if (((ActiveObject) it.next()).getId() == i) {
                    return Boolean.TRUE;
                }
            }
        } catch (ConcurrentModificationException unused) {
            Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in checkUserCamsContainID");
        }
        return false;
    }

    @Override
    public final ActiveObject getCamById(int i) {
        if (isIdChanged(i)) {
            i = getMappedId(i);
        }
        try {
            Iterator it = this.userCams.iterator();
            while (it.hasNext()) {
                ActiveObject activeObject = (ActiveObject) it.next();
                if (activeObject.getId() == i) {
                    return activeObject;
                }
            }
            Iterator it2 = this.globalAmbushes.iterator();
            while (it2.hasNext()) {
                ActiveObject activeObject2 = (ActiveObject) it2.next();
                if (activeObject2.getId() == i) {
                    return activeObject2;
                }
            }
            Iterator it3 = this.cameras.iterator();
            while (it3.hasNext()) {
                ActiveObject activeObject3 = (ActiveObject) it3.next();
                if (activeObject3.getId() == i) {
                    return activeObject3;
                }
            }
            return null;
        } catch (ConcurrentModificationException unused) {
            Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getCamById");
            return null;
        }
    }

    /**
     * Positive ids and ids without a mapping both yield -1, so callers test isIdChanged first.
     * Example: with (-3 → 1520) stored, -3 gives 1520 and -4 gives -1.
     */
    public final Integer getMappedId(int i) {
        if (i > 0) {
            return -1;
        }
        Iterator it = this.idChanges.iterator();
        while (it.hasNext()) {
            IdChange idChange = (IdChange) it.next();
            Integer num = idChange.oldId;
            if (num.intValue() == i) {
                return idChange.newId;
            }
        }
        return -1;
    }

    @Override
    public final ArrayList getCamsInRadius(double d, double d2, int i, float f, boolean z) {
        ArrayList arrayList = new ArrayList();
        System.currentTimeMillis();
        try {
            // Half-width, in degrees, of a cheap latitude and longitude box tested before
            // GeoUtils.distance. For i = 5000 around latitude 55.75, an object at 55.81 is
            // rejected without the distance call.
            float f3 = i < 10000 ? 0.05f : 1.0f;
            Iterator it = this.cameras.iterator();
            while (it.hasNext()) {
                ActiveObject activeObject = (ActiveObject) it.next();
                boolean z2 = false;
                if (Math.abs(activeObject.getLatitude() - d) <= f3) {
                    double abs2 = Math.abs(activeObject.getLongitude() - d2);
                    if (abs2 <= f3 && !isCameraDeleted(activeObject.getId()).booleanValue() && GeoUtils.distance(activeObject.getLatitude(), activeObject.getLongitude(), d, d2) <= i) {
                        short s = activeObject.getType();
                        // Linear search of the first 41 entries of CameraTypes.supportedTypes; an
                        // object whose type is not found is skipped.
                        int[] iArr = CameraTypes.supportedTypes;
                        int i2 = 0;
                        while (true) {
                            if (i2 >= 41) {
                                i2 = -1;
                                break;
                            } else if (iArr[i2] == s) {
                                break;
                            } else {
                                i2++;
                            }
                        }
                        if (i2 != -1) {
                            // Types 5, 61 and 63 are kept regardless of the speed limit filter
                            if ((activeObject.getSpeedLimit() >= f) || activeObject.getType() == 5 || (activeObject.getType() == 61) || (activeObject.getType() == 63)) {
                                // Drops optional objects when z is true, and drops any id held by
                                // a user cam, which the third pass adds instead.
                                if (!(activeObject.isOptional() && z) && !containsUserCamId(activeObject.getId()).booleanValue()) {
                                    int j = activeObject.getId();
                                    try {
                                        // Drops database cameras whose id is also a global ambush,
                                        // so the second pass supplies that id.
                                        Iterator it2 = this.globalAmbushes.iterator();
                                        while (true) {
                                            if (!it2.hasNext()) {
                                                break;
                                            } else if (((ActiveObject) it2.next()).getId() == j) {
                                                z2 = true;
                                                break;
                                            }
                                        }
                                    } catch (ConcurrentModificationException unused) {
                                        Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in checkGlobalAmbushesContainID");
                                    }
                                    if (!z2) {
                                        arrayList.add(activeObject);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Global ambushes go through the same box, deleted, distance and type checks, but not
            // the speed-limit or optional filters.
            Iterator it3 = this.globalAmbushes.iterator();
            while (it3.hasNext()) {
                ActiveObject activeObject2 = (ActiveObject) it3.next();
                if (Math.abs(activeObject2.getLatitude() - d) <= f3) {
                    double abs3 = Math.abs(activeObject2.getLongitude() - d2);
                    if (abs3 <= f3 && !isCameraDeleted(activeObject2.getId()).booleanValue() && GeoUtils.distance(activeObject2.getLatitude(), activeObject2.getLongitude(), d, d2) <= i) {
                        short s2 = activeObject2.getType();
                        int[] iArr2 = CameraTypes.supportedTypes;
                        int i3 = 0;
                        while (true) {
                            if (i3 >= 41) {
                                i3 = -1;
                                break;
                            } else if (iArr2[i3] == s2) {
                                break;
                            } else {
                                i3++;
                            }
                        }
                        if (i3 != -1 && !containsUserCamId(activeObject2.getId()).booleanValue()) {
                            arrayList.add(activeObject2);
                        }
                    }
                }
            }
            // User cams are checked only against the box, the deleted list and the distance, with
            // no type or speed filter.
            Iterator it4 = this.userCams.iterator();
            while (it4.hasNext()) {
                ActiveObject activeObject3 = (ActiveObject) it4.next();
                if (Math.abs(activeObject3.getLatitude() - d) <= f3 && Math.abs(activeObject3.getLongitude() - d2) <= f3 && !isCameraDeleted(activeObject3.getId()).booleanValue() && GeoUtils.distance(activeObject3.getLatitude(), activeObject3.getLongitude(), d, d2) <= i) {
                    arrayList.add(activeObject3);
                }
            }
        } catch (ConcurrentModificationException unused) {
            Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getCamsInRadius");
        }
        System.currentTimeMillis();
        return arrayList;
    }

    /** MapView's name for getCamsInRadius. */
    public final ArrayList getNearbyObjects(double d, double d2, int i, float f, boolean z) {
        return getCamsInRadius(d, d2, i, f, z);
    }

    public final boolean isIdChanged(int i) {
        // Only ids at or below zero can have been remapped.
        if (i > 0) {
            return false;
        }
        Iterator it = this.idChanges.iterator();
        while (it.hasNext()) {
            if (((IdChange) it.next()).oldId == i) {
                return true;
            }
        }
        return false;
    }

    public final void loadDataBase(String str) {
        // An empty country or a load already in progress is logged and skipped.
        if (str.equals("")) {
            Log.e("HUD_Speed", "DataBase: Country not defined. Skip this call.");
        } else if (this.isLoading.booleanValue()) {
            Log.e("HUD_Speed", "DataBase: loadDataBase already running. Skip this call.");
        } else {
            this.isLoading = true;
            // DataBaseTask kind 0 runs on AsyncTask's shared serial executor, off the calling
            // thread.
            AsyncTask.execute(new DataBaseTask(this, 0, str));
        }
    }

    public final synchronized void loadCameras(String str) {
        // Assigns a new list, so readers still holding the old list keep iterating it undisturbed.
        this.cameras = readCamsFile(MapHelper.getDatabaseFileName(str));
        this.cameras.size();
    }

    /** DataBaseTask's name for copyAssetToFiles. */
    public static void prepareDatabaseFile(String str) {
        copyAssetToFiles(str);
    }

    public static void copyAssetToFiles(String str) {
        Context context = MainApplication.appContext;
        String fileName = MapHelper.getDatabaseFileName(str);
        String path = MainApplication.appContext.getFilesDir().getPath();
        AssetManager assets = context.getAssets();
        File file = new File(path, MapHelper.getDatabaseFileName(str));
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = assets.open("database/".concat(fileName));
            fileOutputStream = new FileOutputStream(file);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                // read returns -1 at end of stream; the loop also stops on a zero-length read.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns the records of a file in the files directory, or an empty list if reading fails at
     * any point.
     */
    public static ArrayList readCamsFile(String str) {
        File file = new File(MainApplication.appContext.getFilesDir(), str);
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            // The first line is the JSON header; the body is parsed in chunks of about 500000 chars, each closed with "]}"
            String str2 = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // The first non-empty line is kept as the header and prefixed to every chunk;
                    // the following lines are buffered.
                    if (str2.equals("")) {
                        str2 = readLine;
                    } else {
                        sb.append(readLine);
                        if (sb.length() > 500000) {
                            if (readLine.equals("]}")) {
                                arrayList.addAll(parseCamsJson(str2 + sb.toString()));
                            } else {
                                // When the chunk does not end on "]}", its last character is
                                // dropped and "]}" is appended, so header plus chunk parse as one
                                // complete object.
                                arrayList.addAll(parseCamsJson(str2 + sb.substring(0, sb.length() - 1) + "]}"));
                            }
                            sb.setLength(0);
                        }
                    }
                } else {
                    // At end of file the remainder is parsed as it stands and must close itself.
                    if (sb.length() > 0) {
                        arrayList.addAll(parseCamsJson(str2 + sb.toString()));
                    }
                    break;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            ArrayList arrayList2 = new ArrayList();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return arrayList2;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
        try {
            bufferedReader.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Deserializes ActiveObject entries with AmbushTypeAdapter; fromJsonString does the same with
     * CamTypeAdapter.
     */
    public static ArrayList parseCamsJson(String str) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        TypeToken typeToken = new TypeToken<ActiveObject>() {};
        gsonBuilder.registerTypeAdapter(typeToken.getType(), new AmbushTypeAdapter());
        try {
            // The text is one JSON object, the header's keys and the records: these are its
            // "objects" array.
            return (ArrayList) gsonBuilder.create().fromJson(JsonParser.parseString(str).getAsJsonObject().get("objects"), new ActiveObjectListType().getType());
        } catch (Exception e) {
            // A parse error yields an empty list, so a corrupt chunk in readCamsFile loses only
            // its own records.
            Log.e("HUD_Speed", "... jsonString is corrupted, " + e.getMessage());
            return new ArrayList();
        }
    }

    /**
     * The bumps of a bump tile (DataBaseTask kind 1), a text in the camera-file format whose
     * records are bumps. As in parseCamsJson, a parse error yields an empty list.
     */
    public static ArrayList parseCams(String str) {
        try {
            return new Gson().fromJson(JsonParser.parseString(str).getAsJsonObject().get("objects"), new BumpListType().getType());
        } catch (Exception e) {
            Log.e("HUD_Speed", "DataBase: ... bump tile is corrupted, " + e.getMessage());
            return new ArrayList();
        }
    }

    /**
     * Same shape as parseCamsJson, but ActiveObject entries are read through CamTypeAdapter; on
     * error it logs and returns an empty list.
     */
    public static ArrayList fromJsonString(String str) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        TypeToken typeToken = new TypeToken<ActiveObject>() {};
        gsonBuilder.registerTypeAdapter(typeToken.getType(), new CamTypeAdapter());
        try {
            return (ArrayList) gsonBuilder.create().fromJson(JsonParser.parseString(str).getAsJsonObject().get("objects"), new ActiveObjectListType().getType());
        } catch (Exception e) {
            Log.e("HUD_Speed", "DataBase: ... jsonString is corrupted, " + e.getMessage());
            return new ArrayList();
        }
    }

    /**
     * Rewrites the whole user cam list; synchronized on the same monitor as the deleted-cam write.
     */
    public final synchronized void saveUserCams() {
        FileUtil.writeText(new File(MainApplication.appContext.getFilesDir(), "user_cams.json"), new Gson().toJson(this.userCams, new ActiveObjectListType().getType()));
    }

    /**
     * Relabels the in-memory object found by the old id and records the pair, so later lookups by
     * the old id reach the new one. The pair is recorded even when no object was found.
     */
    public final void changeCamId(int i, int i2) {
        ActiveObject camById = getCamById(i);
        if (camById != null) {
            camById.setId(i2);
        }
        this.idChanges.add(new IdChange(i, i2));
        saveUserCams();
        // Both files are rewritten so the relabelled cam and its mapping survive a restart
        // together.
        FileUtil.writeText(new File(MainApplication.appContext.getFilesDir(), "id_changes.json"), new Gson().toJson(this.idChanges, new IdChangeListType().getType()));
    }

    public final void updateDataBase(String str, Boolean bool) {
        boolean booleanValue = bool;
        ApiClient apiClient = this.api;
        Boolean started;
        // Only one update runs at a time: an existing updateTask means the call is logged and
        // dropped.
        if (apiClient.updateTask != null) {
            started = Boolean.FALSE;
        } else {
            FileUtil.getDatabaseUrl(str, booleanValue);
            (apiClient.updateTask = new DownloadTask()).execute(new String[]{FileUtil.getDatabaseUrl(str, Boolean.valueOf(booleanValue))});
            // Listener kind 0 handles the finished download; pendingCallback below carries the
            // country and flag into the later install step.
            apiClient.updateTask.callback = new DataBaseDownloadListener(apiClient, 0);
            started = Boolean.TRUE;
        }
        if (!started) {
            Log.e("HUD_Speed", "DataBase: ... updating already in progress");
            return;
        }
        // The kind 6 handler holds this database plus the country and flag that
        // DataBaseInstallTask later reads.
        apiClient.pendingCallback = new ApiResponseHandler(this, str, bool, 6);
    }
}
