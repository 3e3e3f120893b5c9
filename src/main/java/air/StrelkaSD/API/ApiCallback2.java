package air.StrelkaSD.API;

import air.StrelkaSD.ApiCallbacks.ApiResponseHandler;
import air.StrelkaSD.DataBase.DataBaseTask2;

import android.os.AsyncTask;

import belmelia.DownloadTask;

/**
 * The end of a database download: kind 0 the camera file (it also frees ApiClient.updateTask for
 * the next update), kind 1 the heat-ambush file. Either installs the file with DataBaseTask2 of the
 * same kind on a background thread, for the country and flag of ApiClient.pendingCallback.
 */
public final class ApiCallback2 implements DownloadTask.Listener {

    public final ApiClient api;
    public final int kind;

    public ApiCallback2(ApiClient api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onDownloaded(String fileName) {
        if (kind == 0) api.updateTask = null;
        ApiResponseHandler handler = api.pendingCallback;
        AsyncTask.execute(new DataBaseTask2(handler, fileName, (String) handler.a, (Boolean) handler.b, kind));
    }
}
