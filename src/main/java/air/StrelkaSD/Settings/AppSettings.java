package air.StrelkaSD.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import belmelia.CameraTypes;

import java.util.Map;
import java.util.UUID;

/**
 * The app's settings, one shared instance kept in the "app_settings" SharedPreferences. Getters
 * load on first use; a caller that reads a public field directly loads first (if (!loaded)
 * load()), and a caller that writes one calls save(), which stores every field.
 */
public final class AppSettings {

    /** The application context the settings and files go through; MainApplication sets it. */
    public static Context appContext;

    public static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public boolean loaded;

    /** The paired Bluetooth devices; load() fills it from devices.json. */
    public final DeviceListStore deviceStore = new DeviceListStore();

    // Alerts screen
    public boolean distanceEnabled = true;
    public boolean nearestTruckCamAlertEnabled = true;
    public boolean averageSpeedAlertEnabled = true;
    public boolean noCamsAlertEnabled = true;
    public boolean gpsStatusAlertEnabled = true;
    /** Metres; 0 means chosen automatically. */
    public int alertDistance = 0;
    /** Km/h over the limit before over-speeding is reported. */
    public int speedingThreshold = 0;
    /** Every camera type is announced, whatever its own AlertMode. */
    public boolean alertAlways = false;

    // Interface screen
    public boolean drawRays = true;
    public boolean onboardMenuAutoOpen = false;
    public Boolean hudMaxBrightness = Boolean.FALSE;
    public OnboardSlots[] onboardSlots = {OnboardSlots.average_speed, OnboardSlots.max_speed, OnboardSlots.distance, OnboardSlots.trip_time};

    // Car screen
    public boolean carNotificationsEnabled = true;

    // Main settings screen. Rows locked without the licence default to off.
    public boolean voiceEnabled = true;
    public boolean requestAudioFocus = true;
    /** The audio stream alerts play on (AudioManager.STREAM_*). */
    public int soundChannel = AudioManager.STREAM_MUSIC;
    /** Percent added to the GPS speed. */
    public int speedCalibration = 0;
    /** Sensitivity: 0 max, 1 normal, 2 min (only highlighted camera types stand out). */
    public int alertFilterMode = 1;
    public boolean showPopup = false;
    public boolean showPopupButton = false;
    public boolean autoUpdateEnabled = false;
    public boolean ambushesAutoUpdate = false;
    /** Points the API, the files and the radar-base site at the test server. */
    public boolean useTestServer = false;
    public boolean autoStart = false;
    public boolean autoStartBluetooth = false;
    public boolean autoBackgroundStart = false;
    public boolean ambushHeatEnabled = false;
    public boolean gpsShowAlways = false;
    public boolean gpsUseNetwork = true;
    public boolean gpsUseGps = true;
    /** Open the drawer (the home menu) when the main screen starts. */
    public boolean showDrawerOnStart = false;
    public boolean showBumps = true;
    public boolean onlyCriticalBumps = false;
    public boolean showBumpsLarge = false;
    /** Launch the navigator beside the app (split screen). */
    public boolean launchInNewTask = false;
    /** 1 car, 2 bike, 3 truck. */
    public int vehicleMode = 1;
    /** Milliseconds; 0 means never. */
    public long autoTurnOffTime = 0;
    /** 1 to 10, the HUD colours of the settings screen. */
    public int hudColor = 1;
    /** Country code of the camera database; "" until one is chosen. */
    public String region = "";
    /** One of Navigators.navigatorKeys. */
    public String navigatorKey = "NAVIGATOR_NONE";

    /** The manifest's versionName, sent with the fines page. */
    public String appVersion = "72.3";

    // Start and help
    public boolean onboardingCompleted = false;
    public boolean instructionOpened = false;
    public boolean developerMode = false;

    // Account: the installation id and the server's user info
    public String appId = "";
    public String authToken = "";
    public String quickToken = "";
    public String quickSecret = "";
    public String userName = "";
    public int userId = 0;
    public String email = "";
    public boolean loginPending = false;
    public String proType = "";
    public long proExpiry = 0;
    public String subscriptionType = "";
    public long subscriptionExpiry = 0;

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** Reads every stored value into the fields; an installation gets its app id here. */
    public void load() {
        SharedPreferences p = prefs();
        distanceEnabled = p.getBoolean("distanceEnabled", distanceEnabled);
        nearestTruckCamAlertEnabled = p.getBoolean("nearestTruckCamAlertEnabled", nearestTruckCamAlertEnabled);
        averageSpeedAlertEnabled = p.getBoolean("averageSpeedAlertEnabled", averageSpeedAlertEnabled);
        noCamsAlertEnabled = p.getBoolean("noCamsAlertEnabled", noCamsAlertEnabled);
        gpsStatusAlertEnabled = p.getBoolean("gpsStatusAlertEnabled", gpsStatusAlertEnabled);
        alertDistance = p.getInt("alertDistance", alertDistance);
        speedingThreshold = p.getInt("speedingThreshold", speedingThreshold);
        alertAlways = p.getBoolean("alertAlways", alertAlways);
        drawRays = p.getBoolean("drawRays", drawRays);
        onboardMenuAutoOpen = p.getBoolean("onboardMenuAutoOpen", onboardMenuAutoOpen);
        hudMaxBrightness = p.getBoolean("hudMaxBrightness", hudMaxBrightness);
        for (int i = 0; i < onboardSlots.length; i++) {
            onboardSlots[i] = OnboardSlots.fromName(p.getString("onboardSlot" + i, onboardSlots[i].name()));
        }
        carNotificationsEnabled = p.getBoolean("carNotificationsEnabled", carNotificationsEnabled);
        voiceEnabled = p.getBoolean("voiceEnabled", voiceEnabled);
        requestAudioFocus = p.getBoolean("requestAudioFocus", requestAudioFocus);
        soundChannel = p.getInt("soundChannel", soundChannel);
        speedCalibration = p.getInt("speedCalibration", speedCalibration);
        alertFilterMode = p.getInt("alertFilterMode", alertFilterMode);
        showPopup = p.getBoolean("showPopup", showPopup);
        showPopupButton = p.getBoolean("showPopupButton", showPopupButton);
        autoUpdateEnabled = p.getBoolean("autoUpdateEnabled", autoUpdateEnabled);
        ambushesAutoUpdate = p.getBoolean("ambushesAutoUpdate", ambushesAutoUpdate);
        useTestServer = p.getBoolean("useTestServer", useTestServer);
        autoStart = p.getBoolean("autoStart", autoStart);
        autoStartBluetooth = p.getBoolean("autoStartBluetooth", autoStartBluetooth);
        autoBackgroundStart = p.getBoolean("autoBackgroundStart", autoBackgroundStart);
        ambushHeatEnabled = p.getBoolean("ambushHeatEnabled", ambushHeatEnabled);
        gpsShowAlways = p.getBoolean("gpsShowAlways", gpsShowAlways);
        gpsUseNetwork = p.getBoolean("gpsUseNetwork", gpsUseNetwork);
        gpsUseGps = p.getBoolean("gpsUseGps", gpsUseGps);
        showDrawerOnStart = p.getBoolean("showDrawerOnStart", showDrawerOnStart);
        showBumps = p.getBoolean("showBumps", showBumps);
        onlyCriticalBumps = p.getBoolean("onlyCriticalBumps", onlyCriticalBumps);
        showBumpsLarge = p.getBoolean("showBumpsLarge", showBumpsLarge);
        launchInNewTask = p.getBoolean("launchInNewTask", launchInNewTask);
        vehicleMode = p.getInt("vehicleMode", vehicleMode);
        autoTurnOffTime = p.getLong("autoTurnOffTime", autoTurnOffTime);
        hudColor = p.getInt("hudColor", hudColor);
        region = p.getString("region", region);
        navigatorKey = p.getString("navigatorKey", navigatorKey);
        onboardingCompleted = p.getBoolean("onboardingCompleted", onboardingCompleted);
        instructionOpened = p.getBoolean("instructionOpened", instructionOpened);
        developerMode = p.getBoolean("developerMode", developerMode);
        appId = p.getString("appId", appId);
        authToken = p.getString("authToken", authToken);
        quickToken = p.getString("quickToken", quickToken);
        quickSecret = p.getString("quickSecret", quickSecret);
        userName = p.getString("userName", userName);
        userId = p.getInt("userId", userId);
        email = p.getString("email", email);
        loginPending = p.getBoolean("loginPending", loginPending);
        proType = p.getString("proType", proType);
        proExpiry = p.getLong("proExpiry", proExpiry);
        subscriptionType = p.getString("subscriptionType", subscriptionType);
        subscriptionExpiry = p.getLong("subscriptionExpiry", subscriptionExpiry);
        deviceStore.loadDevices();
        loaded = true;
        if (appId.equals("")) {
            appId = UUID.randomUUID().toString();
            save();
        }
    }

    /** Stores every field. */
    public void save() {
        SharedPreferences.Editor e = prefs().edit();
        e.putBoolean("distanceEnabled", distanceEnabled);
        e.putBoolean("nearestTruckCamAlertEnabled", nearestTruckCamAlertEnabled);
        e.putBoolean("averageSpeedAlertEnabled", averageSpeedAlertEnabled);
        e.putBoolean("noCamsAlertEnabled", noCamsAlertEnabled);
        e.putBoolean("gpsStatusAlertEnabled", gpsStatusAlertEnabled);
        e.putInt("alertDistance", alertDistance);
        e.putInt("speedingThreshold", speedingThreshold);
        e.putBoolean("alertAlways", alertAlways);
        e.putBoolean("drawRays", drawRays);
        e.putBoolean("onboardMenuAutoOpen", onboardMenuAutoOpen);
        e.putBoolean("hudMaxBrightness", hudMaxBrightness);
        for (int i = 0; i < onboardSlots.length; i++) {
            e.putString("onboardSlot" + i, onboardSlots[i].name());
        }
        e.putBoolean("carNotificationsEnabled", carNotificationsEnabled);
        e.putBoolean("voiceEnabled", voiceEnabled);
        e.putBoolean("requestAudioFocus", requestAudioFocus);
        e.putInt("soundChannel", soundChannel);
        e.putInt("speedCalibration", speedCalibration);
        e.putInt("alertFilterMode", alertFilterMode);
        e.putBoolean("showPopup", showPopup);
        e.putBoolean("showPopupButton", showPopupButton);
        e.putBoolean("autoUpdateEnabled", autoUpdateEnabled);
        e.putBoolean("ambushesAutoUpdate", ambushesAutoUpdate);
        e.putBoolean("useTestServer", useTestServer);
        e.putBoolean("autoStart", autoStart);
        e.putBoolean("autoStartBluetooth", autoStartBluetooth);
        e.putBoolean("autoBackgroundStart", autoBackgroundStart);
        e.putBoolean("ambushHeatEnabled", ambushHeatEnabled);
        e.putBoolean("gpsShowAlways", gpsShowAlways);
        e.putBoolean("gpsUseNetwork", gpsUseNetwork);
        e.putBoolean("gpsUseGps", gpsUseGps);
        e.putBoolean("showDrawerOnStart", showDrawerOnStart);
        e.putBoolean("showBumps", showBumps);
        e.putBoolean("onlyCriticalBumps", onlyCriticalBumps);
        e.putBoolean("showBumpsLarge", showBumpsLarge);
        e.putBoolean("launchInNewTask", launchInNewTask);
        e.putInt("vehicleMode", vehicleMode);
        e.putLong("autoTurnOffTime", autoTurnOffTime);
        e.putInt("hudColor", hudColor);
        e.putString("region", region);
        e.putString("navigatorKey", navigatorKey);
        e.putBoolean("onboardingCompleted", onboardingCompleted);
        e.putBoolean("instructionOpened", instructionOpened);
        e.putBoolean("developerMode", developerMode);
        e.putString("appId", appId);
        e.putString("authToken", authToken);
        e.putString("quickToken", quickToken);
        e.putString("quickSecret", quickSecret);
        e.putString("userName", userName);
        e.putInt("userId", userId);
        e.putString("email", email);
        e.putBoolean("loginPending", loginPending);
        e.putString("proType", proType);
        e.putLong("proExpiry", proExpiry);
        e.putString("subscriptionType", subscriptionType);
        e.putLong("subscriptionExpiry", subscriptionExpiry);
        e.apply();
    }

    // ---- Alerts

    public boolean isDistanceEnabled() {
        if (!loaded) load();
        return distanceEnabled;
    }

    public boolean isNearestTruckCamAlertEnabled() {
        if (!loaded) load();
        return nearestTruckCamAlertEnabled;
    }

    public boolean isAverageSpeedAlertEnabled() {
        if (!loaded) load();
        return averageSpeedAlertEnabled;
    }

    public boolean isGpsStatusAlertEnabled() {
        if (!loaded) load();
        return gpsStatusAlertEnabled;
    }

    public int getAlertDistance() {
        if (!loaded) load();
        return alertDistance;
    }

    public int getSpeedingThreshold() {
        if (!loaded) load();
        return speedingThreshold;
    }

    public boolean isAlertAlways() {
        if (!loaded) load();
        return alertAlways;
    }

    /** Stores the value at once. */
    public void setAlertAlways(Boolean value) {
        if (!loaded) load();
        alertAlways = value;
        save();
    }

    /** The mode of one camera or object type; AlertMode.always until one is set. */
    public AlertMode getAlertMode(int type) {
        return AlertMode.valueOf(prefs().getString("alertMode" + type, AlertMode.always.name()));
    }

    /** Stores the mode at once. */
    public void setAlertMode(int type, AlertMode mode) {
        prefs().edit().putString("alertMode" + type, mode.name()).apply();
    }

    /** The camera and object type codes that have their own alert mode. */
    public int[] getBelmeLia() {
        return CameraTypes.typeIds;
    }

    /** True while no type has a mode other than AlertMode.always. */
    public boolean hasDefaultAlertModes() {
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith("alertMode") && !AlertMode.always.name().equals(entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    public int getAlertFilterMode() {
        if (!loaded) load();
        return alertFilterMode;
    }

    public boolean isSensitivityMax() {
        return getAlertFilterMode() == 0;
    }

    public boolean isSensitivityNormal() {
        return getAlertFilterMode() == 1;
    }

    public boolean isVoiceEnabled() {
        if (!loaded) load();
        return voiceEnabled;
    }

    public boolean isRequestAudioFocus() {
        if (!loaded) load();
        return requestAudioFocus;
    }

    public boolean isShowPopup() {
        if (!loaded) load();
        return showPopup;
    }

    public boolean isShowPopupButton() {
        if (!loaded) load();
        return showPopupButton;
    }

    // ---- Interface, HUD and map

    public boolean isHudMaxBrightness() {
        if (!loaded) load();
        return hudMaxBrightness;
    }

    /** What the onboard-computer slot (0 to 3) shows. */
    public OnboardSlots getOnboardSlot(int slot) {
        if (!loaded) load();
        return onboardSlots[slot];
    }

    public boolean isCarNotificationsEnabled() {
        if (!loaded) load();
        return carNotificationsEnabled;
    }

    public int getVehicleMode() {
        if (!loaded) load();
        return vehicleMode;
    }

    public long getAutoTurnOffTime() {
        if (!loaded) load();
        return autoTurnOffTime;
    }

    public boolean isAmbushHeatEnabled() {
        if (!loaded) load();
        return ambushHeatEnabled;
    }

    public boolean isShowBumps() {
        if (!loaded) load();
        return showBumps;
    }

    public boolean isOnlyCriticalBumps() {
        if (!loaded) load();
        return onlyCriticalBumps;
    }

    public boolean isShowBumpsLarge() {
        if (!loaded) load();
        return showBumpsLarge;
    }

    public boolean isGpsShowAlways() {
        if (!loaded) load();
        return gpsShowAlways;
    }

    public boolean isGpsUseNetwork() {
        if (!loaded) load();
        return gpsUseNetwork;
    }

    public boolean isGpsUseGps() {
        if (!loaded) load();
        return gpsUseGps;
    }

    public boolean isStartHomeScreen() {
        if (!loaded) load();
        return showDrawerOnStart;
    }

    // ---- Country, database and server

    public String getRegion() {
        if (!loaded) load();
        return region;
    }

    public boolean isAutoUpdateEnabled() {
        if (!loaded) load();
        return autoUpdateEnabled;
    }

    public boolean isAmbushesAutoUpdate() {
        if (!loaded) load();
        return ambushesAutoUpdate;
    }

    public boolean isTestMode() {
        if (!loaded) load();
        return useTestServer;
    }

    /** CamEditorClickListener's name for isTestMode (the server flag of its uploads). */
    public Boolean getProFlag() {
        return isTestMode();
    }

    // ---- Navigator, autostart and permissions

    public String getNavigatorKey() {
        if (!loaded) load();
        return navigatorKey;
    }

    public boolean isLaunchInNewTask() {
        if (!loaded) load();
        return launchInNewTask;
    }

    /** isLaunchInNewTask under the receivers' name. */
    public boolean isNavigatorInApp() { return isLaunchInNewTask(); }

    public boolean isAutoStart() {
        if (!loaded) load();
        return autoStart;
    }

    public boolean isAutoStartBluetooth() {
        if (!loaded) load();
        return autoStartBluetooth;
    }

    /** isAutoStartBluetooth under the Bluetooth receiver's name. */
    public boolean isBluetoothModeEnabled() { return isAutoStartBluetooth(); }

    public boolean isAutoBackgroundStart() {
        if (!loaded) load();
        return autoBackgroundStart;
    }

    /** Battery, overlay and autostart permissions matter only when the app starts by itself. */
    public boolean needsExtraPermissions() {
        return isAutoStart() || isAutoStartBluetooth() || isAutoBackgroundStart();
    }

    // ---- Help

    public boolean isDeveloperMode() {
        if (!loaded) load();
        return developerMode;
    }

    /** The help badges go once a device instruction has been opened. */
    public boolean isBadgeHidden() {
        if (!loaded) load();
        return instructionOpened;
    }

    // ---- Account and licence

    public String getAppId() {
        if (!loaded) load();
        return appId;
    }

    /** CamEditorClickListener's name for getAppId. */
    public String getAccountId() {
        return getAppId();
    }

    public String getAuthToken() {
        if (!loaded) load();
        return authToken;
    }

    /** CamEditorClickListener's name for getAuthToken. */
    public String getAccountToken() {
        return getAuthToken();
    }

    public String getQuickToken() {
        if (!loaded) load();
        return quickToken;
    }

    public boolean isLoggedIn() {
        if (!loaded) load();
        return userId != 0;
    }

    public void setUserName(String name) {
        if (!loaded) load();
        userName = name;
        save();
    }

    public void setUserId(int id) {
        if (!loaded) load();
        userId = id;
        save();
    }

    public void setEmail(String value) {
        if (!loaded) load();
        email = value;
        save();
    }

    /** The Pro licence from the server's user info; expiry in epoch milliseconds, 0 for none. */
    public void setProStatus(String type, long expiry) {
        if (!loaded) load();
        proType = type;
        proExpiry = expiry;
        save();
    }

    /** The subscription from the server's user info; expiry as in setProStatus. */
    public void setSubscription(String type, long expiry) {
        if (!loaded) load();
        subscriptionType = type;
        subscriptionExpiry = expiry;
        save();
    }

    /** Forgets the server's user info (the user is logged out). */
    public void clearUser() {
        if (!loaded) load();
        userName = "";
        userId = 0;
        email = "";
        proType = "";
        proExpiry = 0;
        subscriptionType = "";
        subscriptionExpiry = 0;
        save();
    }

    public boolean isLoginPending() {
        if (!loaded) load();
        return loginPending;
    }

    public void setLoginPending(boolean value) {
        if (!loaded) load();
        loginPending = value;
        save();
    }

    /**
     * Pro while the stored server user info holds a Pro licence or a subscription that has not
     * expired.
     */
    public boolean isPro() {
        if (!loaded) load();
        long now = System.currentTimeMillis();
        return !proType.equals("") && (proExpiry == 0 || proExpiry > now)
                || !subscriptionType.equals("") && (subscriptionExpiry == 0 || subscriptionExpiry > now);
    }

    /** CamEditorActivity's name for isPro. */
    public boolean isProActive() {
        return isPro();
    }
}
