package air.StrelkaSD;

import air.StrelkaHUDFREE.R;

import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Receivers.NotificationReceiver;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.DrivingSensorListener;
import air.StrelkaSD.Statistics.OnboardComputer;
import air.StrelkaSD.Statistics.TripStore;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.car.app.notification.CarAppExtender;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.ui.NotificationChannels;
import app.ui.SystemTime;

import belmelia.CameraTypes;

import events.RadarGpsStatusUpdateEvent;
import events.RadarUpdateEvent;

import geo.GeoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import model.ActiveObject;
import model.AmbushHeat;
import model.Bump;
import model.SpeedControl;
import model.Trip;
import model.TripEvent;

import org.greenrobot.eventbus.EventBus;

import radar.AppFlags;

/**
 * The radar: a foreground service fed by the GPS. Each fix fills the radar state (radar.AppFlags)
 * from the camera database, plays the alerts, records the trip and feeds the onboard computer; the
 * main screen, the car screens and the receivers read the state and the bus events.
 */
public class MainService extends Service implements LocationListener {

    public static final int NOTIFICATION_ID = 1;
    public static final int HUD_NOTIFICATION_ID = 2;
    public static final int SPEED_NOTIFICATION_ID = 3;

    /** Alert kinds; also the alerts screen's test alerts 1 to 3. */
    public static final int ALERT_OBJECT = 1;
    public static final int ALERT_NEAR = 2;
    public static final int ALERT_OVERSPEED = 3;

    /** Objects are looked up this far around the car, in metres. */
    public static final int RADAR_RADIUS = 1500;
    /** Heat ambushes nearer than this (metres) warm the ambush heat. */
    public static final int HEAT_RADIUS = 1000;
    /** A camera watches traffic heading at most this many degrees off its direction. */
    public static final int DIRECTION_TOLERANCE = 45;
    /** An object ahead that is this near (metres) when it falls behind counts as passed. */
    public static final int PASS_DISTANCE = 100;
    /** An average-speed section that finds no end camera ends after this many metres. */
    public static final int MAX_SECTION_LENGTH = 30000;
    /** Bumps this near (metres) to the nearest bump ahead make its group. */
    public static final int BUMP_GROUP_RADIUS = 100;
    /** A fix at most this many metres off is accurate. */
    public static final float ACCURATE_METERS = 30;
    /** Without a fix for this long (ms) the GPS is weak (GPS_LOW), and then off (GPS_OFF). */
    public static final long GPS_LOW_TIME = 3000;
    public static final long GPS_OFF_TIME = 10000;
    /** Network fixes are ignored while a GPS fix is this fresh (ms). */
    public static final long GPS_PREFERRED_TIME = 3000;
    /** From this speed (m/s) on, the car counts as moving. */
    public static final float MOVING_SPEED = 1.5f;
    /** Below this speed (km/h) objects in the mode always_except_low_speed keep quiet. */
    public static final int LOW_SPEED = 30;
    /** An accurate fix at this speed (km/h) shows a drive, which uploading new cameras needs. */
    public static final int ACTIVATION_SPEED = 30;

    public static ToneGenerator toneGenerator;
    public static int toneStream;
    public static TextToSpeech textToSpeech;
    /** A text that waits for TextToSpeech to be ready. */
    public static String pendingSpeech;

    public final AppFlags state = AppFlags.INSTANCE;
    public final AppSettings settings = AppSettings.getInstance();
    public final CamDatabase dataBase = CamDatabase.INSTANCE;
    public final OnboardComputer onboardComputer = OnboardComputer.instance;
    public final DrivingSensorListener sensorListener = DrivingSensorListener.instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LocationManager locationManager;
    /** This drive; it joins the trips with its first event. */
    public Trip trip;

    /** Objects announced (first alert) and beeped (near alert); forgotten when out of range. */
    public final HashSet<Integer> alertedIds = new HashSet<>();
    public final HashSet<Integer> nearAlertedIds = new HashSet<>();
    /** The active objects ahead at the last fix, to tell when one is passed. */
    public final HashMap<Integer, ActiveObject> aheadObjects = new HashMap<>();

    public Location lastLocation;
    /** SystemClock.elapsedRealtime() of the last fix, of the last GPS fix, of the last movement, of the last second counted. */
    public long lastFixTime;
    public long lastGpsFixTime;
    public long lastMoveTime;
    public long lastTickTime;
    public boolean objectPassed;

    /** The average-speed section: its start object (null outside one), its limit and its length so far. */
    public ActiveObject sectionStart;
    public int sectionLimit;
    public int sectionLength;
    public boolean sectionAlerted;

    /** The alert window and the floating button over other apps; null while not shown. */
    public TextView popupView;
    public ImageButton popupButton;

    /** Every second: the GPS status from the age of the last fix, the onboard times, auto turn-off. */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, buildNotification());

        state.locked = true;
        lastMoveTime = SystemClock.elapsedRealtime();
        lastTickTime = lastMoveTime;

        startTrip();
        onboardComputer.resetTrip();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (settings.isGpsUseGps()) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
        }
        if (settings.isGpsUseNetwork()) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this, Looper.getMainLooper());
        }

        // The acceleration recorder runs with the radar; the fixes feed it speed and time.
        sensorListener.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[]{Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GRAVITY, Sensor.TYPE_LINEAR_ACCELERATION}) {
            Sensor sensor = sensorListener.sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorListener.sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
        sensorListener.started = true;
        sensorListener.meter.reset();
        // The road analysis: the recorder sends once the server's parameters allow it.
        sensorListener.api.getRoadApiParams(settings.getAppId(), settings.getAuthToken(), settings.isTestMode());

        handler.postDelayed(tick, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // MainActivity loads the camera database when it starts; a start from a receiver or from
        // the car has no screen that does it.
        if (intent != null && (intent.getBooleanExtra("startFromReceiver", false) || intent.getBooleanExtra("startFromAndroidAuto", false))) {
            dataBase.loadDataBase(settings.getRegion());
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        locationManager.removeUpdates(this);
        sensorListener.stop();
        hidePopup();
        hidePopupButton();
        onboardComputer.persist("IMPORTANCE_HIGH");
        if (!trip.events.isEmpty() && !isTripCleared()) {
            saveTrip();
        }

        state.locked = false;
        state.speedActivated = false;
        state.cams.clear();
        state.activeCams.clear();
        state.markers.clear();
        state.overSpeeding = false;
        // The last figures go too, so that the main screen shows none of them once the radar stops.
        state.nearestTruckCam = 0;
        state.ambushHeat = 0;
        state.location.speed = 0;
        state.accurate = false;
        state.accuracy = 0;
        state.fixIntervalMs = 0;
        state.satellites = 0;
        state.bumps.clear();
        state.selectedBumpIndex = -1;
        state.selectedBumpCount = 0;
        endSection();
        setGpsStatus("GPS_OFF");
        EventBus.getDefault().post(new RadarUpdateEvent());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The ongoing notification: it opens the app, and its stop action goes to NotificationReceiver. */
    public Notification buildNotification() {
        Intent stopIntent = new Intent(this, NotificationReceiver.class).putExtra("action", "action_stop");
        PendingIntent stop = PendingIntent.getBroadcast(this, NotificationReceiver.REQUEST_CODE, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent open = PendingIntent.getActivity(this, 0, getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, NotificationChannels.SERVICE_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_compass)
                .setContentTitle(getString(R.string.service_notification_title))
                .setContentText(getString(R.string.service_notification_text))
                .setContentIntent(open)
                .setOngoing(true)
                .addAction(0, getString(R.string.btn_stop), stop)
                .build();
    }

    @Override
    public void onLocationChanged(Location location) {
        long now = SystemClock.elapsedRealtime();
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        if (!gps && now - lastGpsFixTime < GPS_PREFERRED_TIME && lastGpsFixTime != 0) {
            return;
        }
        if (gps) {
            lastGpsFixTime = now;
        }
        // The time since the previous fix; the main screen shows it in seconds.
        state.fixIntervalMs = lastFixTime == 0 ? 0 : (int) (now - lastFixTime);
        lastFixTime = now;

        state.location.latitude = (float) location.getLatitude();
        state.location.longitude = (float) location.getLongitude();
        // The speed calibration of the settings adds a percentage to the GPS speed.
        state.location.speed = location.getSpeed() * (100 + settings.speedCalibration) / 100f;
        if (location.hasBearing()) {
            state.location.bearing = Math.round(location.getBearing()) % 360;
        }
        state.accuracy = location.getAccuracy();
        state.accurate = location.hasAccuracy() && location.getAccuracy() <= ACCURATE_METERS;
        Bundle extras = location.getExtras();
        state.satellites = extras != null ? extras.getInt("satellites") : 0;
        setGpsStatus("GPS_ON");

        int step = lastLocation == null ? 0 : GeoUtils.distance(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());
        lastLocation = location;
        if (state.location.speed >= MOVING_SPEED) {
            lastMoveTime = now;
        }
        if (state.accurate) {
            if (Math.round(state.location.speed * 3.6f) >= ACTIVATION_SPEED) {
                state.speedActivated = true;
            }
            onboardComputer.pathLength += step;
            onboardComputer.addSpeedSample(state.location.speed);
        }
        sensorListener.speed = state.location.speed;
        sensorListener.lastEventTime = SystemTime.now();

        updateObjects(step);
        updateBumps();
        EventBus.getDefault().post(new RadarUpdateEvent());
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (!(settings.isGpsUseGps() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                && !(settings.isGpsUseNetwork() && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            setGpsStatus("GPS_OFF");
            EventBus.getDefault().post(new RadarUpdateEvent());
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /** Runs every second. */
    public void onTick() {
        long now = SystemClock.elapsedRealtime();
        int seconds = (int) ((now - lastTickTime) / 1000);
        if (seconds > 0) {
            lastTickTime += seconds * 1000L;
            onboardComputer.activityTime += seconds;
            if (state.gpsStatus.equals("GPS_ON") && state.location.speed >= MOVING_SPEED) {
                onboardComputer.movementTime += seconds;
            }
        }
        if (lastFixTime != 0 && !state.gpsStatus.equals("GPS_OFF")) {
            String status = now - lastFixTime > GPS_OFF_TIME ? "GPS_OFF" : now - lastFixTime > GPS_LOW_TIME ? "GPS_LOW" : "GPS_ON";
            if (!status.equals(state.gpsStatus)) {
                setGpsStatus(status);
                EventBus.getDefault().post(new RadarUpdateEvent());
            }
        }
        // Auto turn-off: the radar stops after standing (or having no fix) that long.
        if (settings.getAutoTurnOffTime() > 0 && now - lastMoveTime > settings.getAutoTurnOffTime()) {
            stopSelf();
        }
        updateOverlays();
        updateAmbushes();
    }

    /**
     * With ambushes auto-update on, the ambushes are fetched again while the radar runs, as often
     * as getAmbushesFromServer's own throttle lets a request through.
     */
    public void updateAmbushes() {
        if (settings.isAmbushesAutoUpdate()) {
            dataBase.api.getAmbushesFromServer(settings.getRegion(), settings.isTestMode(), settings.isTestMode());
        }
    }

    /**
     * The windows over other apps follow the app: on screen it shows neither; in the background,
     * with the popup on, its floating button opens the main screen (showPopupButton).
     */
    public void updateOverlays() {
        if (MainApplication.visible) {
            hidePopup();
        }
        boolean button = !MainApplication.visible && settings.isShowPopup() && settings.isShowPopupButton() && GeoUtils.canDrawOverlays(this);
        if (button && popupButton == null) {
            popupButton = new ImageButton(this);
            popupButton.setImageResource(R.drawable.ic_logo);
            popupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainService.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            addOverlay(popupButton, Gravity.END | Gravity.CENTER_VERTICAL, 0);
        } else if (!button) {
            hidePopupButton();
        }
    }

    /**
     * While the app is not on screen, with the popup on and the overlay permission granted, an
     * alert also shows what its notification says in a small window over other apps.
     */
    public void showPopup(String text) {
        if (!settings.isShowPopup() || !GeoUtils.canDrawOverlays(this)) {
            return;
        }
        if (popupView == null) {
            popupView = new TextView(this);
            popupView.setTextColor(Color.WHITE);
            popupView.setBackgroundColor(0xCC000000);
            popupView.setPadding(24, 16, 24, 16);
            addOverlay(popupView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        popupView.setText(text);
    }

    /** The alert window goes when its alert ends, when the app shows and when the radar stops. */
    public void hidePopup() {
        if (popupView != null) {
            getWindowManager().removeView(popupView);
            popupView = null;
        }
    }

    public void hidePopupButton() {
        if (popupButton != null) {
            getWindowManager().removeView(popupButton);
            popupButton = null;
        }
    }

    /** Adds a view in a small window over other apps that takes no focus. */
    public void addOverlay(View view, int gravity, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | flags, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        getWindowManager().addView(view, params);
    }

    public WindowManager getWindowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /** Posts a change of the GPS status; with the GPS-status alert on, a loss is announced. */
    public void setGpsStatus(String status) {
        if (status.equals(state.gpsStatus)) {
            return;
        }
        state.gpsStatus = status;
        EventBus.getDefault().post(new RadarGpsStatusUpdateEvent(status));
        if (state.locked && settings.isGpsStatusAlertEnabled()) {
            if (status.equals("GPS_OFF")) {
                playAlert(this, ALERT_OBJECT, getString(R.string.gps_off));
            } else if (status.equals("GPS_LOW")) {
                playAlert(this, ALERT_OBJECT, getString(R.string.gps_low));
            }
        }
    }

    /**
     * Fills the objects of the state around the fix: the objects in range, the active ones (those
     * whose alert distance the car is in, watching its heading, nearest first), the ambush heat, the
     * nearest truck camera, the average-speed section and over-speeding; then alerts and records
     * the objects passed.
     */
    public void updateObjects(int step) {
        float latitude = state.location.latitude;
        float longitude = state.location.longitude;
        int bearing = state.location.bearing;
        int speed = Math.round(state.location.speed * 3.6f);
        // Sensitivity: max takes every object, normal leaves out the optional ones, min also
        // keeps only the camera types.
        boolean onlyCameras = !settings.isSensitivityMax() && !settings.isSensitivityNormal();
        ArrayList<ActiveObject> objects = dataBase.getCamsInRadius(latitude, longitude, RADAR_RADIUS, -2f, !settings.isSensitivityMax());

        final HashMap<Integer, Integer> distances = new HashMap<>();
        ArrayList<ActiveObject> active = new ArrayList<>();
        HashMap<Integer, ActiveObject> ahead = new HashMap<>();
        int nearestTruckCam = 0;
        int sectionEnd = -1;
        for (ActiveObject object : objects) {
            int distance = GeoUtils.distance(latitude, longitude, object.getLatitude(), object.getLongitude());
            distances.put(object.getId(), distance);
            if (GeoUtils.getAngleDifference(object.getDirection(), bearing) > DIRECTION_TOLERANCE) {
                continue;
            }
            boolean isAhead = isAhead(object, latitude, longitude, bearing);
            if (isAhead && isTruckCam(object) && (nearestTruckCam == 0 || distance < nearestTruckCam)) {
                nearestTruckCam = distance;
            }
            if (isAhead && sectionStart != null && object.getId() != sectionStart.getId() && getLimits(object)[1] > 0 && (sectionEnd == -1 || distance < sectionEnd)) {
                sectionEnd = distance;
            }
            if (getAlertMode(object) == AlertMode.never || onlyCameras && !CameraTypes.getConfig(object.getType()).primaryFlag) {
                continue;
            }
            if (isAhead ? distance <= getAlertDistance(object) : distance <= object.getReverseDistance()) {
                active.add(object);
                if (isAhead) {
                    ahead.put(object.getId(), object);
                }
            }
        }
        Collections.sort(active, new Comparator<ActiveObject>() {
            @Override
            public int compare(ActiveObject a, ActiveObject b) {
                return Integer.compare(distances.get(a.getId()), distances.get(b.getId()));
            }
        });

        // Objects ahead at the last fix that are now behind and near have been passed.
        for (ActiveObject object : aheadObjects.values()) {
            if (!ahead.containsKey(object.getId()) && !isAhead(object, latitude, longitude, bearing)
                    && GeoUtils.distance(latitude, longitude, object.getLatitude(), object.getLongitude()) <= PASS_DISTANCE) {
                onObjectPassed(object, speed);
            }
        }
        aheadObjects.clear();
        aheadObjects.putAll(ahead);
        alertedIds.retainAll(distances.keySet());
        nearAlertedIds.retainAll(distances.keySet());

        state.cams.clear();
        state.cams.addAll(objects);
        state.activeCams.clear();
        state.activeCams.addAll(active);
        state.nearestTruckCam = nearestTruckCam;

        state.markers.clear();
        float heat = 0;
        // A copy: the database refills the list on its own thread.
        for (Object item : dataBase.heatAmbushes.toArray()) {
            AmbushHeat ambush = (AmbushHeat) item;
            int distance = GeoUtils.distance(latitude, longitude, ambush.latitude, ambush.longitude);
            if (distance <= RADAR_RADIUS) {
                state.markers.add(ambush);
            }
            if (distance < HEAT_RADIUS) {
                heat += 1 - distance / (float) HEAT_RADIUS;
            }
        }
        state.ambushHeat = Math.min(1f, heat);

        // The average-speed section.
        if (sectionStart != null) {
            sectionLength += step;
            state.addAverageSpeedSample(state.location.speed);
            state.averageSectionDistance = sectionEnd;
            if (sectionLength > MAX_SECTION_LENGTH) {
                endSection();
            }
        }
        boolean sectionOverSpeeding = sectionStart != null && Math.round(state.getAverageSpeed() * 3.6f) > sectionLimit + settings.getSpeedingThreshold();
        if (sectionOverSpeeding && !sectionAlerted && settings.isAverageSpeedAlertEnabled()) {
            sectionAlerted = true;
            alert(ALERT_OVERSPEED, getString(R.string.alert_over_speeding), SPEED_NOTIFICATION_ID, NotificationChannels.SPEED_CHANNEL_ID);
        }

        // Over-speeding against the limit of the nearest object ahead.
        ActiveObject first = null;
        for (ActiveObject object : active) {
            if (ahead.containsKey(object.getId())) {
                first = object;
                break;
            }
        }
        int limit = first == null ? 0 : getLimit(first);
        boolean overSpeeding = limit > 0 && speed > limit + settings.getSpeedingThreshold() || sectionOverSpeeding;
        if (overSpeeding && !state.overSpeeding && first != null && isAudible(getAlertMode(first), limit, speed)) {
            alert(ALERT_OVERSPEED, getString(R.string.alert_over_speeding), SPEED_NOTIFICATION_ID, NotificationChannels.SPEED_CHANNEL_ID);
        }
        state.overSpeeding = overSpeeding;

        // The alerts of the objects ahead: the first one once in range, the near beep for the mode
        // always_with_beeper.
        for (ActiveObject object : active) {
            if (!ahead.containsKey(object.getId())) {
                continue;
            }
            int distance = distances.get(object.getId());
            AlertMode mode = getAlertMode(object);
            if (!alertedIds.contains(object.getId()) && isAudible(mode, getLimit(object), speed)) {
                alertedIds.add(object.getId());
                alert(ALERT_OBJECT, getAlertText(object, distance), HUD_NOTIFICATION_ID, NotificationChannels.HUD_CHANNEL_ID);
            } else if (mode == AlertMode.always_with_beeper && distance <= CameraTypes.getConfig(object.getType()).nearDistance && nearAlertedIds.add(object.getId())) {
                playAlert(this, ALERT_NEAR, null);
            }
        }

        // The alert window goes once nothing is left to alert about.
        if (active.isEmpty() && !overSpeeding) {
            hidePopup();
        }

        // The all-clear once the objects met have been passed and none is left.
        if (active.isEmpty() && objectPassed) {
            objectPassed = false;
            if (settings.noCamsAlertEnabled) {
                playAlert(this, ALERT_OBJECT, getString(R.string.alert_no_cams));
            }
        }
    }

    /**
     * With "Show bumps" on, loads the bump tiles around the car and fills the bumps of the state:
     * the active bumps of the loaded tiles that lie ahead within RADAR_RADIUS, the nearest of them
     * selected with its group (the bumps within BUMP_GROUP_RADIUS of it).
     */
    public void updateBumps() {
        state.bumps.clear();
        state.selectedBumpIndex = -1;
        state.selectedBumpCount = 0;
        if (!settings.isShowBumps()) {
            return;
        }
        float latitude = state.location.latitude;
        float longitude = state.location.longitude;
        sensorListener.api.loadBumpTiles(latitude, longitude, settings.isTestMode());
        int nearest = 0;
        // A copy: the tiles are read into the list on another thread.
        for (Object item : dataBase.loadedBumps.toArray()) {
            Bump bump = (Bump) item;
            int distance = GeoUtils.distance(latitude, longitude, bump.latitude, bump.longitude);
            if (!bump.isActive() || distance > RADAR_RADIUS || !isAhead(bump.latitude, bump.longitude, latitude, longitude, state.location.bearing)) {
                continue;
            }
            if (state.selectedBumpIndex == -1 || distance < nearest) {
                nearest = distance;
                state.selectedBumpIndex = state.bumps.size();
            }
            state.bumps.add(bump);
        }
        Bump selected = state.bumps.isEmpty() ? null : state.bumps.get(state.selectedBumpIndex);
        for (Bump bump : state.bumps) {
            if (GeoUtils.distance(selected.latitude, selected.longitude, bump.latitude, bump.longitude) <= BUMP_GROUP_RADIUS) {
                state.selectedBumpCount++;
            }
        }
    }

    /** Records a passed object in the trip, and starts or ends an average-speed section. */
    public void onObjectPassed(ActiveObject object, int speed) {
        objectPassed = true;
        TripEvent event = new TripEvent();
        event.lat = object.getLatitude();
        event.lon = object.getLongitude();
        event.camId = object.getId();
        event.camSpeed = getLimit(object);
        event.userSpeed = speed;
        if (isTripCleared()) {
            startTrip();
        }
        trip.events.add(event);
        trip.camsDetected++;
        if (event.camSpeed != 0 && event.userSpeed > event.camSpeed + trip.speedTolerance) {
            trip.overSpeedingCount++;
        }
        saveTrip();

        int averageLimit = getLimits(object)[1];
        if (averageLimit > 0) {
            if (sectionStart != null && sectionStart.getId() != object.getId()) {
                endSection();
            } else if (sectionStart == null) {
                sectionStart = object;
                sectionLimit = averageLimit;
                sectionLength = 0;
                sectionAlerted = false;
                state.resetAverageSpeed();
                state.sections.clear();
                state.sections.add(object);
                state.averageSpeedVisible = true;
            }
        }
    }

    public void endSection() {
        sectionStart = null;
        state.sections.clear();
        state.averageSpeedVisible = false;
        state.averageSectionDistance = -1;
        state.resetAverageSpeed();
    }

    /** A new trip, starting now. */
    public void startTrip() {
        trip = new Trip();
        trip.id = SystemTime.now();
        trip.startDate = formatDate(trip.id);
        trip.speedTolerance = settings.getSpeedingThreshold();
    }

    /**
     * Whether the trips screen cleared the trips since this one was last saved (each event is saved
     * as it comes, so a trip with events is in the file unless it was cleared).
     */
    public boolean isTripCleared() {
        if (trip.events.isEmpty()) {
            return false;
        }
        TripStore tripStore = new TripStore();
        tripStore.loadTrips();
        for (Trip stored : tripStore.trips) {
            if (stored.getId() == trip.id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes this drive into trips.json, ending now. The file is read again each time, as the
     * trips screen may have cleared it meanwhile.
     */
    public void saveTrip() {
        trip.endDate = formatDate(SystemTime.now());
        TripStore tripStore = new TripStore();
        tripStore.loadTrips();
        for (int i = 0; i < tripStore.trips.size(); i++) {
            if (tripStore.trips.get(i).getId() == trip.id) {
                tripStore.trips.remove(i);
                break;
            }
        }
        tripStore.trips.add(trip);
        tripStore.saveTrips();
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }

    /** With alert-always every type is announced; otherwise its own mode. */
    public AlertMode getAlertMode(ActiveObject object) {
        return settings.isAlertAlways() ? AlertMode.always : settings.getAlertMode(object.getType());
    }

    /** The alert distance of the settings, or (automatic, 0) the object's own, else its type's. */
    public int getAlertDistance(ActiveObject object) {
        if (settings.getAlertDistance() > 0) {
            return settings.getAlertDistance();
        }
        return object.getDistance() > 0 ? object.getDistance() : CameraTypes.getConfig(object.getType()).farDistance;
    }

    /**
     * The spot and the average-speed limit (km/h, 0 for none) of an object for the vehicle of the
     * settings (1 car, 2 bike, 3 truck): a limit for that vehicle wins over one for every vehicle.
     */
    public int[] getLimits(ActiveObject object) {
        int vehicleMode = settings.getVehicleMode();
        int[] limits = new int[3];
        int[] ownLimits = new int[3];
        for (SpeedControl control : object.getSpeedControls()) {
            if (control.getType() != 1 && control.getType() != 2) {
                continue;
            }
            if (!control.hasVehicleTypes()) {
                limits[control.getType()] = control.getSpeed();
            } else if (vehicleMode == 1 ? control.isCar() : vehicleMode == 2 ? control.isBike() : control.isTruck()) {
                ownLimits[control.getType()] = control.getSpeed();
            }
        }
        return new int[]{ownLimits[1] != 0 ? ownLimits[1] : limits[1], ownLimits[2] != 0 ? ownLimits[2] : limits[2]};
    }

    /** The spot limit of an object, else its average-speed limit; 0 without either. */
    public int getLimit(ActiveObject object) {
        int[] limits = getLimits(object);
        return limits[0] != 0 ? limits[0] : limits[1];
    }

    /** Whether an object in this mode sounds, at this speed (km/h) against its limit. */
    public boolean isAudible(AlertMode mode, int limit, int speed) {
        switch (mode) {
            case always:
            case always_with_beeper:
                return true;
            case always_except_low_speed:
                return speed >= LOW_SPEED;
            case overspeed:
                return limit > 0 && speed > limit + settings.getSpeedingThreshold();
            default:
                return false;
        }
    }

    /** Whether the object lies ahead: less than 90 degrees off the car's bearing. */
    public static boolean isAhead(ActiveObject object, double latitude, double longitude, int bearing) {
        return isAhead(object.getLatitude(), object.getLongitude(), latitude, longitude, bearing);
    }

    /** Whether the place lat, lon lies ahead of the car: less than 90 degrees off its bearing. */
    public static boolean isAhead(double lat, double lon, double latitude, double longitude, int bearing) {
        float[] results = new float[2];
        Location.distanceBetween(latitude, longitude, lat, lon, results);
        return GeoUtils.getAngleDifference(Math.round(results[1]), bearing) < 90;
    }

    /** A truck camera has a limit for trucks. */
    public static boolean isTruckCam(ActiveObject object) {
        for (SpeedControl control : object.getSpeedControls()) {
            if (control.isTruck()) {
                return true;
            }
        }
        return false;
    }

    /** The spoken text of an object: its type, its limit and, with the distance setting on, its distance. */
    public String getAlertText(ActiveObject object, int distance) {
        String text = CameraTypes.getLabel(this, object.getType());
        int limit = getLimit(object);
        if (limit > 0) {
            text += ", " + limit + " " + getString(R.string.kph);
        }
        if (settings.isDistanceEnabled()) {
            text += ", " + distance + " " + getString(R.string.meters);
        }
        return text;
    }

    /**
     * Plays an alert; while the app is in the background it also goes to a notification channel
     * (and to the car with car notifications on) and, with the popup on, to a window over other apps.
     */
    public void alert(int alert, String text, int notificationId, String channel) {
        playAlert(this, alert, text);
        if (!MainApplication.visible) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel)
                    .setSmallIcon(android.R.drawable.ic_menu_compass)
                    .setContentTitle(text)
                    .setContentText(getString(R.string.service_notification_title))
                    .setAutoCancel(true);
            // With car notifications on, the alert reaches the car too, as the car settings' test
            // notification does.
            if (settings.isCarNotificationsEnabled()) {
                builder.extend(new CarAppExtender.Builder().setContentTitle(text).setContentText(getString(R.string.service_notification_title)).build());
            }
            NotificationManagerCompat.from(this).notify(notificationId, builder.build());
            showPopup(text);
        }
    }

    /**
     * Plays one alert: a short tone for its kind, a vibration for the near and over-speeding
     * alerts, and the text (may be null) through TextToSpeech where the voice setting is on.
     */
    public static void playAlert(Context context, int alert, String text) {
        AppSettings settings = AppSettings.getInstance();
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Other sound (the navigator, music) is ducked during the alert and back after it.
        if (settings.isRequestAudioFocus()) {
            audioManager.requestAudioFocus(null, settings.soundChannel, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    audioManager.abandonAudioFocus(null);
                }
            }, 3000);
        }
        // Tones and speech play on the sound channel of the settings.
        if (toneGenerator == null || toneStream != settings.soundChannel) {
            toneStream = settings.soundChannel;
            toneGenerator = new ToneGenerator(toneStream, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(alert == ALERT_OVERSPEED ? ToneGenerator.TONE_PROP_NACK : alert == ALERT_NEAR ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP, 300);
        if (alert != ALERT_OBJECT) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
        }
        if (text != null && settings.isVoiceEnabled()) {
            speak(context, text);
        }
    }

    /** Speaks the text; the first call starts TextToSpeech, which speaks a text that came before it was ready. */
    public static void speak(Context context, String text) {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS && pendingSpeech != null) {
                        textToSpeech.speak(pendingSpeech, TextToSpeech.QUEUE_ADD, getSpeechParams(), "alert");
                    }
                    pendingSpeech = null;
                }
            });
        }
        if (textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, getSpeechParams(), "alert") == TextToSpeech.ERROR) {
            pendingSpeech = text;
        }
    }

    public static Bundle getSpeechParams() {
        Bundle params = new Bundle();
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AppSettings.getInstance().soundChannel);
        return params;
    }
}
