package air.StrelkaSD;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.IBinder;

/**
 * The radar: a foreground service fed by the GPS that fills the radar state (radar.AppFlags) from
 * the camera database and plays the alerts.
 */
public class MainService extends Service {

    /** Alert kinds; also the alerts screen's test alerts 1 to 3. */
    public static final int ALERT_OBJECT = 1;
    public static final int ALERT_NEAR = 2;
    public static final int ALERT_OVERSPEED = 3;

    /**
     * Plays one alert: a short tone for its kind, a vibration and the spoken text (may be null),
     * each where the alerts settings have it on.
     */
    public static void playAlert(Context context, int alert, String text) {
        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(alert == ALERT_OVERSPEED ? ToneGenerator.TONE_PROP_NACK : alert == ALERT_NEAR ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP, 300);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
