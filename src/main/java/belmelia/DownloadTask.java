package belmelia;

import air.StrelkaSD.MainApplication;

import android.os.AsyncTask;
import android.util.Log;

import events.ProgressUpdateEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads one URL into a temp file of the files dir (one name per URL, reused), posting
 * ProgressUpdateEvents (0..1) while the length is known, then hands the file's name to callback on
 * the main thread. A failed download leaves the file empty, so the callback reads nothing from it.
 * callback may be set after execute(): it is read only at the end.
 */
public class DownloadTask extends AsyncTask<String, Float, String> {

    /** Receives the name of the downloaded file, relative to the files dir. */
    public interface Listener {
        void onDownloaded(String fileName);
    }

    public Listener callback;

    @Override
    protected String doInBackground(String... urls) {
        File file = new File(MainApplication.appContext.getFilesDir(), "download_" + Integer.toHexString(urls[0].hashCode()) + ".tmp");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            long length = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) publishProgress((float) done / length);
                }
            }
        } catch (IOException e) {
            Log.e("HUD_Speed", "DownloadTask: " + urls[0] + " failed: " + e.getMessage());
            try {
                new FileOutputStream(file).close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return file.getName();
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        EventBus.getDefault().post(new ProgressUpdateEvent(values[0]));
    }

    @Override
    protected void onPostExecute(String fileName) {
        callback.onDownloaded(fileName);
    }
}
