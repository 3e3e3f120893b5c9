/*
 * Installs a downloaded file, held in the files directory under tempFileName, into the CamDatabase
 * that the handler targets. Kind 0 parses the file as a camera database. When it holds records,
 * the file replaces the country file and gets a fresh loading date; when it is empty, it is
 * deleted and the bundled asset is restored and reloaded. Either way an ambushes download follows,
 * with listener kind 1. Any other kind rebuilds heatAmbushes from the file, keeps a copy as
 * ambushes_heat.json and asks ApiClient for ambushes from the server.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.API.DataBaseDownloadListener;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.MainApplication;

import android.content.SharedPreferences;
import android.util.Log;

import air.StrelkaSD.ApiCallbacks.ApiResponseHandler;

import belmelia.DownloadTask;

import events.CamCountEvent;

import files.FileUtil;

import helpers.MapHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import model.ActiveObject;
import model.AmbushHeat;

import org.greenrobot.eventbus.EventBus;

public final class DataBaseInstallTask implements Runnable {

    /**
     * 0 selects the database install and any other value selects the heat-ambush install.
     */
    public final int taskType;

    public final ApiResponseHandler handler;

    public final String tempFileName;

    public final String country;

    public final Boolean flag;

    public DataBaseInstallTask(ApiResponseHandler apiResponseHandler, String str, String str2, Boolean bool, int i) {
        this.taskType = i;
        this.handler = apiResponseHandler;
        this.tempFileName = str;
        this.country = str2;
        this.flag = bool;
    }

    @Override
    public final void run() {
        String str;
        int i = this.taskType;
        String str2 = this.country;
        Boolean bool = this.flag;
        String str3 = this.tempFileName;
        ApiResponseHandler apiResponseHandler = this.handler;
        switch (i) {
            case 0:
                CamDatabase camDatabase = (CamDatabase) apiResponseHandler.target;
                CamDatabase camDatabase2 = CamDatabase.INSTANCE;
                camDatabase.getClass();
                ArrayList camsFile = CamDatabase.readCamsFile(str3);
                camDatabase.cameras = camsFile;
                // readCamsFile returns an empty list on a missing, unreadable or fully corrupt
                // file, so zero records counts as a failed download.
                if (camsFile.size() > 0) {
                    CamDatabase camDatabase3 = (CamDatabase) apiResponseHandler.target;
                    ArrayList arrayList = camDatabase3.cameras;
                    arrayList.size();
                    // The copy happens only after a successful parse, so a bad download never
                    // overwrites the previous country file.
                    FileUtil.copyFile(MainApplication.appContext.getFilesDir() + "/" + str3, MainApplication.appContext.getFilesDir() + "/" + MapHelper.getDatabaseFileName(str2));
                    CamDatabase camDatabase4 = (CamDatabase) apiResponseHandler.target;
                    Date date = new Date();
                    camDatabase4.getClass();
                    SharedPreferences sharedPreferences = MainApplication.appContext.getSharedPreferences("database_meta", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // Same pattern that isDataOutdated parses, so the fresh stamp makes the data
                    // count as current for a day.
                    str = new SimpleDateFormat("HH:mm dd-MM-yyyy").format(date);
                    edit.putString("loadingDateOfFile".concat(MapHelper.getDatabaseFileName(str2)), str);
                    edit.apply();
                    EventBus.getDefault().post(new CamCountEvent(((CamDatabase) apiResponseHandler.target).cameras.size(), 0, (byte) 2));
                } else {
                    Log.e("HUD_Speed", "Database: data from server is corrupted or empty");
                    String str4 = MainApplication.appContext.getFilesDir() + "/" + str3;
                    try {
                        new File(str4).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CamDatabase camDatabase5 = (CamDatabase) apiResponseHandler.target;
                    camDatabase5.getClass();
                    // Fallback path: the bundled asset overwrites the stored file before
                    // loadCameras reads it back.
                    CamDatabase.copyAssetToFiles(str2);
                    ((CamDatabase) apiResponseHandler.target).loadCameras(str2);
                    EventBus.getDefault().post(new CamCountEvent(((CamDatabase) apiResponseHandler.target).cameras.size(), 1, (byte) 2));
                }
                ApiClient apiClient = ((CamDatabase) apiResponseHandler.target).api;
                boolean booleanValue = bool;
                apiClient.getClass();
                // The ambushes download is chained after both branches, using the same country and
                // flag.
                FileUtil.getAmbushesUrl(str2, booleanValue);
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.execute(FileUtil.getAmbushesUrl(str2, booleanValue));
                downloadTask.callback = new DataBaseDownloadListener(apiClient, 1);
                return;
            default:
                CamDatabase camDatabase6 = (CamDatabase) apiResponseHandler.target;
                camDatabase6.getClass();
                ArrayList arrayList2 = camDatabase6.heatAmbushes;
                // The final list is cleared and refilled in place, with each parsed object wrapped
                // in AmbushHeat.
                arrayList2.clear();
                ArrayList camsFile2 = CamDatabase.readCamsFile(str3);
                Iterator it = camsFile2.iterator();
                while (it.hasNext()) {
                    arrayList2.add(new AmbushHeat((ActiveObject) it.next()));
                }
                FileUtil.copyFile(MainApplication.appContext.getFilesDir() + "/" + str3, MainApplication.appContext.getFilesDir() + "/ambushes_heat.json");
                arrayList2.size();
                ((CamDatabase) apiResponseHandler.target).api.getAmbushesFromServer(str2, true, bool);
                return;
        }
    }
}
