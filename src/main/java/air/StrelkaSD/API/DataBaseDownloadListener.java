package air.StrelkaSD.API;

import air.StrelkaSD.ApiCallbacks.ApiResponseHandler;
import air.StrelkaSD.DataBase.DataBaseInstallTask;

import android.os.AsyncTask;

import belmelia.DownloadTask;

/**
 * The end of a database download: kind 0 the camera file (it also frees ApiClient.updateTask for
 * the next update), kind 1 the heat-ambush file. Either installs the file with DataBaseInstallTask
 * of the same kind on a background thread, for the country and flag of ApiClient.pendingCallback.
 */
public final class DataBaseDownloadListener implements DownloadTask.Listener {

    public final ApiClient api;
    public final int kind;

    public DataBaseDownloadListener(ApiClient api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onDownloaded(String fileName) {
        if (kind == 0) api.updateTask = null;
        ApiResponseHandler handler = api.pendingCallback;
        AsyncTask.execute(new DataBaseInstallTask(handler, fileName, (String) handler.argument, (Boolean) handler.extra, kind));
    }
}
