/*
 * Runs the app's main driving screen. onCreate looks up every view once and restores the saved
 * display mode. From then on, updateLayoutForUiMode repaints the whole screen after each lifecycle
 * callback, drawer choice or EventBus event, reading the shared settings, camera database,
 * AppFlags and fines singletons each time. A database refresh goes through ensureDataBaseReady, a
 * progress dialog fed by progress events and closed by the count event. Other screens (camera
 * editor, reward update) report back through onActivityResult by request code. onStop unregisters
 * from EventBus, closes dialogs and releases the map.
 */
package air.StrelkaSD;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import ui.ActivityRunnable;
import ui.AnimationEndListener;
import ui.ClickListener;
import ui.DialogButtonListener;
import ui.DialogShowListener;
import ui.DrawerStateListener;
import ui.PermissionHelper;
import ui.QuickLoginCallback;
import ui.SuccessListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.DataBase.DataBaseTask;
import air.StrelkaSD.Settings.Navigators;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.AmbushHeatView;
import air.StrelkaSD.Views.AverageSectionView;
import air.StrelkaSD.Views.CameraHudInfoView;
import air.StrelkaSD.Views.CameraNextInfoView;
import air.StrelkaSD.Views.MapView;
import air.StrelkaSD.Views.NearestBumpView;
import air.StrelkaSD.Views.NearestTruckCamView;
import air.StrelkaSD.Views.OnboardComputerView;
import air.StrelkaSD.Views.RadarView;
import air.StrelkaSD.Views.SpeedometerView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import events.CamCountEvent;
import events.FinesUpdateEvent;
import events.MapDiscoverEvent;
import events.ProgressUpdateEvent;
import events.RadarGpsStatusUpdateEvent;
import events.RadarUpdateEvent;

import belmelia.CameraTypes;
import belmelia.FinesState;

import radar.AppFlags;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import files.FileUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import compat.IntentLauncher;
import messagebar.MessageBar;

import helpers.MapHelper;

import model.ActiveObject;
import model.CamChange;

import geo.GeoUtils;

import callbacks.PurchaseCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import playservices.ServicesAvailability;
import playservices.ServicesVersion;

/**
 * Main driving screen that switches between speedometer, radar, HUD and map modes. It listens on
 * EventBus between onStart and onStop.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Same value as UI_SPEEDOMETER. It is the start value of uiMode and the fallback when no mode
     * has been saved under the "uiMode" preference key.
     */
    public static final int INITIAL_UI_MODE = 0;

    /**
     * The four values uiMode can hold, persisted by saveUiMode. updateLayoutForUiMode switches on
     * exactly these and has no default case, so any other stored value leaves the mode-specific
     * views as they were.
     */
    private static final int UI_SPEEDOMETER = 0;
    private static final int UI_RADAR = 1;
    private static final int UI_HUD = 2;
    private static final int UI_MAP = 3;

    /**
     * Process-wide singletons shared with the rest of the app. This activity only reads them and
     * calls their load or save methods, so each repaint shows whatever they hold at that moment.
     */
    public final AppSettings settings = AppSettings.getInstance();
    public final ApiClient api = ApiClient.INSTANCE;
    public final CamDatabase dataBase = CamDatabase.INSTANCE;
    public final AppFlags state = AppFlags.INSTANCE;
    public final FinesState finesState = FinesState.INSTANCE;

    /**
     * Written by the drawer, the back press and onLowMemory, and read by updateLayoutForUiMode.
     * Only the drawer and back-press paths persist it through saveUiMode; onLowMemory changes it
     * without saving.
     */
    public int uiMode = INITIAL_UI_MODE;

    /**
     * lastNearestCamId is overwritten on every repaint with the id of the first active object.
     * While it differs from lastRatedCamId and that camera is under 300 m away, the rating buttons
     * replace the main buttons. Both are saved across recreation, and on restore a missing key
     * gives 0, not -1.
     */
    public int lastRatedCamId = -1;
    public int lastNearestCamId = -1;

    /**
     * Set only when startNavigatorOnLaunch triggers an automatic database refresh; it is kept
     * across recreation through the saved-state bundle.
     */
    public boolean autoUpdateAttempted = false;
    /**
     * Computed once in onCreate. When false, updateLayoutForUiMode hides the map-mode menu item
     * and the discover-cancel button and skips all map work.
     */
    public boolean hasGoogleMaps = false;

    // View
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public View mainButtons, activeCamButtons;
    public ConstraintLayout hudTutorial;
    public ImageView hudTutorialStartButton;
    public ImageButton menuButton, btnUpdate, btnHudOff;
    public Button btnDiscoverCancel;
    public RadarView radarView;
    public MapView mapView;
    public LinearLayout mapPaddingLayer;
    public SpeedometerView speedometer;
    public AmbushHeatView ambushHeatMeter;
    public NearestTruckCamView nearestTruckCamIndicator;
    public NearestBumpView nearestBumpIndicator;
    public OnboardComputerView onboardComputer;
    public LinearLayout gpsStatusLine;
    public TextView gpsStatusText;
    public CameraHudInfoView camInfoContainer;
    public ViewGroup bottomMenu;
    public CameraNextInfoView camNextInfo;
    public Button likeButton, dislikeButton, addButton, btnEdit, btnAboutPro;
    public AverageSectionView averageSpeedSection;
    public TextView speedCurrentText, speedAverageText;
    public View speedCurrentContainer, speedAverageContainer;
    public View badgeLeft, badgeRight;

    // Menu
    public Menu navMenu;
    public View helpMenuView, permissionsMenuView, finesMenuView;
    public TextView finesBadgeText;
    public Switch backgroundModeSwitch;
    public ImageView mainLogo, mainLogoLite, mainLogoPro;

    // Dialog
    public ProgressDialog databaseProgressDialog;
    public AlertDialog alertDialog, navigatorLaunchDialog;

    /**
     * Turns background mode on and repaints first, so the switch and layout reflect it before any
     * dialog appears. It then warns about device-specific setup if GeoUtils reports a problem. It
     * launches a navigator unless the first navigator key is selected, and may start an automatic
     * database refresh. Finally it posts ActivityRunnable code 4 after 500 ms.
     */
    public final void startNavigatorOnLaunch() {
        MainApplication.keepServiceRunning = true;
        updateLayoutForUiMode();

        if (!GeoUtils.isDeviceSpecificOk(this)) {
            String deviceClarification = getString(R.string.dialog_device_specific_instruction_title);
            String deviceNeeds = getString(R.string.dialog_device_specific_instruction_description);
            String closeDialog = getString(R.string.btn_got_it);
            showInfoDialog(deviceClarification, deviceNeeds, closeDialog);
        }

        // Only a navigator key different from the first entry of navigatorKeys leads to a launch.
        // With launch-in-new-task set, the launch is deferred to ActivityRunnable code 10 after
        // 250 ms; otherwise the user sees the launch dialog.
        if (!settings.getNavigatorKey().equals(Navigators.navigatorKeys[0])) {
            if (settings.isLaunchInNewTask()) {
                (new Handler(Looper.getMainLooper())).postDelayed(new ActivityRunnable(this, 10), 250);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = getString(R.string.dialog_navigator_launch_title);
                String navKey = settings.getNavigatorKey();
                // The navigator key doubles as a string resource name: a key "abc" resolves
                // R.string.abc for the dialog title. Every selectable key therefore needs a
                // matching string resource, because getIdentifier returns 0 for an unknown name
                // and getString(0) throws.
                int navStringID = getResources().getIdentifier(navKey, "string", getPackageName());
                String navTitle = getString(navStringID);
                title = title + " " + navTitle + "...";
                builder.setTitle(title);
                builder.setNegativeButton(R.string.btn_cancel, null);
                // Back and outside taps cannot close this dialog. Its Cancel button dismisses it
                // without launching. If the activity stops while it is still showing, onStop
                // dismisses it and calls launchNavigator.
                builder.setCancelable(false);
                navigatorLaunchDialog = builder.create();
                navigatorLaunchDialog.setOnShowListener(new DialogShowListener(this));
                navigatorLaunchDialog.show();
            }
        }

        String region = settings.getRegion();
        // The refresh runs only when the region's data is outdated and auto-update is enabled.
        // Passing false makes ensureDataBaseReady pass isSkipAllowed = true if it ends on the
        // reward screen.
        if (dataBase.isDataOutdated(region) && settings.isAutoUpdateEnabled()) {
            autoUpdateAttempted = true;
            ensureDataBaseReady(false);
        }
        // The no-argument Handler binds to the calling thread's looper. The callers shown here run
        // on the main thread, so code 4 runs there after 500 ms.
        new Handler().postDelayed(new ActivityRunnable(this, 4), 500);
    }

    /**
     * Maps the stored navigator key to a package name through Navigators.packageNames and asks
     * PackageManager for that package's launcher intent. A key with no mapping and a package that
     * is not installed both end in the not-found toast.
     */
    public final void launchNavigator() {
        PackageManager pm = getPackageManager();
        String pkgName = (String) Navigators.packageNames.get(settings.getNavigatorKey());
        Intent intent = pkgName != null ? pm.getLaunchIntentForPackage(pkgName) : null;

        if (intent != null) {

            // NEW_TASK with RESET_TASK_IF_NEEDED starts the navigator in its own task, or brings
            // its existing task forward, rather than stacking it on this activity's task.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;

            // LAUNCH_ADJACENT asks for the navigator to open beside this window in split screen.
            // It is added only on API 32 (S_V2) or later and only when launch-in-new-task is
            // enabled.
            if (settings.isLaunchInNewTask() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                flags |= Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT;
            }

            intent.setFlags(flags);
            startActivity(intent);
        } else {
            Toast.makeText(this, this.getString(R.string.toast_navigator_not_found), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns at once while state.locked. Without fine location it turns background mode off,
     * repaints, and requests permission with code 100; onRequestPermissionsResult calls back here
     * once both results are granted. With permission, a disabled location provider opens a
     * settings dialog, but only if no other alert is showing and the activity is not finishing or
     * destroyed. The foreground service is started whether or not that dialog appears.
     */
    public final void requestLocationAndStartService() {
        if (state.locked) {
            return;
        }
        if (!GeoUtils.hasFineLocation(this)) {
            MainApplication.keepServiceRunning = false;
            updateLayoutForUiMode();
            GeoUtils.requestLocationPermission(this, 100);
            return;
        }
        if (!GeoUtils.isLocationEnabled(this) && (alertDialog == null || !alertDialog.isShowing()) && !isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_gps_disabled_title);
            builder.setMessage(R.string.dialog_gps_disabled_description);
            builder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new DialogButtonListener(this, 1));
            alertDialog = builder.show();
        }

        IntentLauncher.startForegroundService(this, new Intent(getApplicationContext(), MainService.class));
    }

    /**
     * Nulling the field lets showDataBaseProgressDialog build a fresh dialog next time, and makes
     * repeated calls harmless.
     */
    public final void dismissDataBaseDialog() {
        if (databaseProgressDialog != null) {
            databaseProgressDialog.dismiss();
            databaseProgressDialog = null;
        }
    }

    /**
     * Chooses one of four paths by stored state. An empty loading date starts a database update
     * and shows the progress dialog. A pending quick-login token is cleared and saved, then the
     * reward screen opens. A Pro user with an auth token triggers a user-info request. Anything
     * else opens the reward screen. flag is inverted into isSkipAllowed, so passing false lets the
     * user skip.
     */
    public final void ensureDataBaseReady(boolean flag) {
        String region = settings.getRegion();
        String dataBaseCheck = this.dataBase.getLoadingDate(region);
        if (dataBaseCheck.equals("")) {
            //empty DataBase, load a Default one
            this.dataBase.updateDataBase(settings.getRegion(), settings.isTestMode());
            // Shown right after the update starts. ProgressUpdateEvent fills it in, and a
            // CamCountEvent of type 2 closes it.
            showDataBaseProgressDialog();
        } else if (!this.settings.getQuickToken().equals("")) {
            //Update from the QuickLogin
            showDataBaseProgressDialog();

            settings.getQuickToken();
            // The token and secret are wiped and saved before the reward screen opens, so this
            // branch runs once per token. Later calls fall through to the Pro or reward branches.
            settings.quickToken = "";
            settings.quickSecret = "";
            settings.save();

            // The progress dialog opened at the start of this branch is closed again before the
            // reward screen appears.
            dismissDataBaseDialog();
            openRewardUpdateScreen(!flag);
        } else if (settings.isPro() && !settings.getAuthToken().equals("")) {
            //Pro version: request the user info with the stored login
            showDataBaseProgressDialog();
            // flag is handed to QuickLoginCallback together with this activity. The progress
            // dialog stays open while the request is pending.
            QuickLoginCallback quickLoginCallback = new QuickLoginCallback(this, flag);
            String login = this.settings.getAppId();
            String password = this.settings.getAuthToken();
            boolean testMode = this.settings.isTestMode();
            api.getUserInfoByToken(quickLoginCallback, login, password, testMode);
        } else {
            openRewardUpdateScreen(!flag);
        }
    }

    /**
     * Acts only while the rating buttons are visible and the main buttons are not. If an animation
     * is already running on the rating buttons, for example the 9 s fade started by
     * updateLayoutForUiMode, its listener is removed so its end callback never fires, and the swap
     * happens at once. Otherwise a 500 ms cross-fade runs, with AnimationEndListener code 1
     * attached to the fade-out.
     */
    public final void crossfadeActiveCamButtons() {
        if (activeCamButtons.getVisibility() != VISIBLE || mainButtons.getVisibility() == VISIBLE) return;

        Animation fadeOut2 = activeCamButtons.getAnimation();
        if (fadeOut2 != null) {
            fadeOut2.setAnimationListener(null);
            activeCamButtons.clearAnimation();
            activeCamButtons.setVisibility(View.GONE);
            mainButtons.setVisibility(VISIBLE);

        } else {
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

            fadeOut.setDuration(500);
            fadeOut.setAnimationListener(new AnimationEndListener(this, 1));
            fadeIn.setDuration(500);

            activeCamButtons.startAnimation(fadeOut);
            mainButtons.setVisibility(VISIBLE);
            mainButtons.startAnimation(fadeIn);
        }
    }

    //onBackPress (close the drawer or leave HUD mode)
    @Override
    public final void onBackPressed() {
        // Precedence: an open drawer is closed first; HUD mode steps back to the speedometer; only
        // after that does the default back handling run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();

        } else if (uiMode == UI_HUD) {
            uiMode = UI_SPEEDOMETER;
            saveUiMode();
            // HUD mode locks the screen to landscape, so orientation is freed explicitly before
            // the repaint sets it again for the speedometer.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            navigationView.setCheckedItem(R.id.menu_speedometer);
            updateLayoutForUiMode();

        } else {
            super.onBackPressed();
        }
    }


    /**
     * The drawer: the four modes are saved and shown (HUD first shows its tutorial); the other
     * items open their screens, the fines page, or switch background mode (Lite users get the Pro
     * offer instead). Only a mode stays checked.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        drawerLayout.closeDrawers();
        if (id == R.id.menu_speedometer || id == R.id.menu_radar || id == R.id.menu_hud || id == R.id.menu_map_mode) {
            // The enclosing if limits id to four items, so the final fallback of the nested
            // conditional can only be map mode.
            uiMode = id == R.id.menu_speedometer ? UI_SPEEDOMETER : id == R.id.menu_radar ? UI_RADAR : id == R.id.menu_hud ? UI_HUD : UI_MAP;
            saveUiMode();
            if (uiMode == UI_HUD) {
                // The HUD tutorial is shown only on this path. updateLayoutForUiMode's HUD case
                // never hides it, while the other three cases set it to GONE.
                hudTutorial.setVisibility(VISIBLE);
            }
            updateLayoutForUiMode();
            return true;
        }
        if (id == R.id.menu_background) {
            // Toggles the flag itself. The menu switch is not read; updateLayoutForUiMode sets its
            // checked state from this flag on every repaint.
            MainApplication.keepServiceRunning = !MainApplication.keepServiceRunning;
            updateLayoutForUiMode();
        } else if (id == R.id.menu_background_lite) {
            startActivity(new Intent(this, AboutProActivity.class));
        } else if (id == R.id.menu_fines) {
            // Opens the fines page and resets the fines request state; see requestFinesUpdate.
            requestFinesUpdate();
        } else if (id == R.id.menu_help) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (id == R.id.menu_permissions) {
            startActivity(new Intent(this, PermissionActivity.class));
        } else if (id == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.menu_trips) {
            startActivity(new Intent(this, TripsListActivity.class));
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryDark));

        drawerLayout = findViewById(R.id.drawer_layout);
        // Menu
            navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // Initial check only; the first repaint moves the check to the saved mode.
            navigationView.setCheckedItem(R.id.menu_speedometer);

        mainButtons = findViewById(R.id.main_buttons);
        activeCamButtons = findViewById(R.id.active_cam_buttons);
        menuButton = findViewById(R.id.btn_menu);
        btnUpdate = findViewById(R.id.btn_update);
        radarView = findViewById(R.id.radar_view);
        mapView = findViewById(R.id.map_view);
        mapPaddingLayer = findViewById(R.id.map_padding_layer);
        btnDiscoverCancel = findViewById(R.id.btn_discover_mode_cancel);
        speedometer = findViewById(R.id.speedometer);
        ambushHeatMeter = findViewById(R.id.ambush_heat_meter);
        nearestTruckCamIndicator = findViewById(R.id.nearest_truck_cam_indicator);
        nearestBumpIndicator = findViewById(R.id.nearest_bump_indicator);
        onboardComputer = findViewById(R.id.onboard_computer);
        gpsStatusLine = findViewById(R.id.gps_status_line);
            // The status text lives inside the status line, so the lookup is scoped to it.
            gpsStatusText = gpsStatusLine.findViewById(R.id.gps_status_text);
        camInfoContainer = findViewById(R.id.cam_info_container);
        bottomMenu = findViewById(R.id.bottom_menu);
        btnHudOff = findViewById(R.id.btn_hud_off);
        camNextInfo = findViewById(R.id.cam_next_info);
        hudTutorial = findViewById(R.id.hud_tutorial);
            hudTutorialStartButton = hudTutorial.findViewById(R.id.hud_tutorial_btn_start);
        badgeRight = findViewById(R.id.badge_right);
        badgeLeft = findViewById(R.id.badge_left);
        speedCurrentContainer = findViewById(R.id.speed_current_container);
        speedAverageContainer  = findViewById(R.id.speed_average_container);
            // Both speed containers contain a view with the id speed_txt, so each text must be
            // looked up inside its own container; an activity-wide lookup would find only one of
            // them.
            speedCurrentText = speedCurrentContainer.findViewById(R.id.speed_txt);
            speedAverageText = speedAverageContainer.findViewById(R.id.speed_txt);
        likeButton = findViewById(R.id.btn_like);
        dislikeButton = findViewById(R.id.btn_dislike);
        addButton = findViewById(R.id.btn_add);
        btnEdit = findViewById(R.id.btn_edit);
        btnAboutPro = findViewById(R.id.btn_about_pro);
        averageSpeedSection = findViewById(R.id.average_speed_section);

        navMenu = navigationView.getMenu();
            // The help, permissions, fines and background items each need an action view in the
            // menu resource; their badges and switch live inside those views.
            helpMenuView = navMenu.findItem(R.id.menu_help).getActionView();
            permissionsMenuView = navMenu.findItem(R.id.menu_permissions).getActionView();
            finesMenuView = navMenu.findItem(R.id.menu_fines).getActionView();
                finesBadgeText = finesMenuView.findViewById(R.id.badge_text);
            backgroundModeSwitch = navMenu.findItem(R.id.menu_background).getActionView().findViewById(R.id.switch_background_mode);

        View headerView = navigationView.getHeaderView(0);
            mainLogo = headerView.findViewById(R.id.main_logo);
            mainLogoLite = headerView.findViewById(R.id.main_logo_lite);
            mainLogoPro = headerView.findViewById(R.id.main_logo_pro);
        SharedPreferences prefs = getSharedPreferences("main_activity", Context.MODE_PRIVATE);
        // Reads the mode written by saveUiMode, using the same preferences file and key.
        uiMode = prefs.getInt("uiMode", INITIAL_UI_MODE);

        // check Google Maps
            boolean mapsFound = false;
            // Map mode needs three things: the services check returning 0 for MIN_VERSION, API 23
            // or later, and the Google Maps app package being installed. If the package is
            // missing, getApplicationInfo throws NameNotFoundException and mapsFound stays false.
            if (ServicesAvailability.INSTANCE.checkAvailability(this, ServicesVersion.MIN_VERSION) == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
                    mapsFound = true;
                } catch (PackageManager.NameNotFoundException ignored) {
                    mapsFound = false;
                }
            }
        hasGoogleMaps = mapsFound;
        // Load settings if they aren't loaded yet
        if (!settings.loaded) {
            // Settings are loaded lazily; the loaded flag keeps repeated load calls from other
            // methods from running again.
            settings.load();
        }
        // Open Drawer (if needed)
            if (settings.showDrawerOnStart && !state.locked && savedInstanceState == null) {
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        // Set Listeners on views
        btnUpdate.setOnClickListener(new ClickListener(this, 0));
        btnAboutPro.setOnClickListener(new ClickListener(this, 3));
        hudTutorialStartButton.setOnClickListener(new ClickListener(this, 4));
        onboardComputer.setOnboardComputerListener(new ClickListener(this, 11));
        averageSpeedSection.setOnClickListener(new ClickListener(this, 5));
        addButton.setOnClickListener(new ClickListener(this, 6));
        btnEdit.setOnClickListener(new ClickListener(this, 7));
        menuButton.setOnClickListener(new ClickListener(this, 8));
        btnHudOff.setOnClickListener(new ClickListener(this, 9));
        // DrawerStateListener is told about drawer open and close changes for this activity.
        DrawerStateListener drawerStateListener = new DrawerStateListener(this);
        drawerLayout.addDrawerListener(drawerStateListener);
        likeButton.setOnClickListener(new ClickListener(this, 10));
        dislikeButton.setOnClickListener(new ClickListener(this, 1));
        btnDiscoverCancel.setOnClickListener(new ClickListener(this, 2));
        // Stream Settings
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Restore the State from the SavedInstanceState Bundle
        if (savedInstanceState != null) {
            // Restores what onSaveInstanceState wrote, using the same keys, including the capital
            // "ID" in the camera-id keys. The tutorial visibility only lasts in HUD mode, since
            // the other mode cases hide it on the next repaint.
            hudTutorial.setVisibility(savedInstanceState.getInt("hudTutorialVisibility"));
            lastRatedCamId = savedInstanceState.getInt("lastRatedCamID", 0);
            lastNearestCamId = savedInstanceState.getInt("lastNearestCamID", 0);
            autoUpdateAttempted = savedInstanceState.getBoolean("autoUpdateAttempt", false);
        }
        // The launch intent goes through the same handler that onNewIntent uses for later intents.
        handleIntentExtras(getIntent()); // Handle Launch modes: Splash, Notifications
        // Firebase Token update
        synchronized (MainFirebaseMessagingService.class) {
            // getToken returns an asynchronous Task, and SuccessListener receives the messaging
            // token only if it succeeds.
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            firebaseMessaging.getToken().addOnSuccessListener(new SuccessListener());
        }
        // Request the user info
        PurchaseCallback purchaseCallback = new PurchaseCallback(2, this);
        String login = settings.getAppId();
        String password = settings.getAuthToken();
        boolean testMode = settings.isTestMode();
        api.getUserInfoByToken(purchaseCallback, login, password, testMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataBaseUpdateEvent(CamCountEvent event) {
        // ThreadMode.MAIN already delivers on the main thread. Posting code 0 defers it until
        // after this handler returns, and it runs for every count event.
        new Handler(Looper.getMainLooper()).post(new ActivityRunnable(this, 0));

        // Only type-2 events close the progress dialog, and only if one is open. Result 0 then
        // posts code 1, and any other result posts code 2. Without an open dialog, the result
        // codes are not posted.
        if (event.type == 2) {
            if (databaseProgressDialog != null) {
                dismissDataBaseDialog();
                if (event.result == 0) {
                    (new Handler(Looper.getMainLooper())).post(new ActivityRunnable(this, 1));
                } else {
                    (new Handler(Looper.getMainLooper())).post(new ActivityRunnable(this, 2));
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressUpdateEvent(ProgressUpdateEvent event) {
        if (databaseProgressDialog != null) {
            databaseProgressDialog.setIndeterminate(false);
            // Progress is treated as a fraction and scaled to the 0 to 100 range. For example,
            // 0.374 gives round(37.4) = 37. The first event also ends the indeterminate state set
            // at creation.
            databaseProgressDialog.setProgress(Math.round(event.progress * 100));
        }
    }
    public final void showDataBaseProgressDialog() {
        // Only one progress dialog exists at a time; further calls while it is open do nothing.
        if (databaseProgressDialog != null) return;

        databaseProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        databaseProgressDialog.setMessage(getString(R.string.alert_database_updating));
        databaseProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        databaseProgressDialog.setMax(100);
        databaseProgressDialog.setIndeterminate(true);
        // Back and outside taps cannot close it; only the Cancel button, handled by
        // DialogButtonListener code 2, or dismissDataBaseDialog can.
        databaseProgressDialog.setCancelable(false);

        String cancelBtnCaption = getString(R.string.btn_cancel);
        databaseProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelBtnCaption, new DialogButtonListener(this, 2));

        databaseProgressDialog.show();
    }
    /**
     * Request code 101 returns to onActivityResult. There, a "result" extra equal to
     * RESULT_CODE_REWARD_EARNED starts the database update and the progress dialog.
     */
    public final void openRewardUpdateScreen(boolean isSkipAllowed) {
        Intent intent = new Intent(this, RewardUpdateYandexActivity.class);
        String region = settings.getRegion();
        boolean isOutDated = dataBase.isDataOutdated(region);
        intent.putExtra("isDataBaseOutDated", isOutDated);
        intent.putExtra("isSkipAllowed", isSkipAllowed);
        startActivityForResult(intent, 101);
    }

    public final void requestFinesUpdate() {
        FinesState it = this.finesState;
        // The request time is stored in epoch milliseconds, requested and pendingTime are reset,
        // and everything is saved before the page opens, so the new state is stored even if the
        // app then leaves the foreground.
        it.lastRequestTime = new Date().getTime();
        it.requested = false;
        it.pendingTime = 0;
        it.save();

        String login = this.settings.getAppId();
        if (!settings.loaded) {
            settings.load();
        }

        // The page address is built from the app id, the app version, the stored messaging token,
        // the test-mode flag and this activity.
        final String result = MapHelper.buildFinesUrl(login, this.settings.appVersion, MainFirebaseMessagingService.loadToken(), this.settings.isTestMode(), this);

        MapHelper.openUrl(this, result, "fines.service.example", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadarUpdateEvent(RadarUpdateEvent e) {
        // Radar, discover-mode and GPS-status events all trigger a full repaint on the main
        // thread; nothing from the event objects is read.
        updateLayoutForUiMode();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapDiscoverMode(MapDiscoverEvent e) {
        updateLayoutForUiMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadarGpsStatusUpdateEvent(RadarGpsStatusUpdateEvent e) {
        updateLayoutForUiMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinesUpdate(FinesUpdateEvent event) {
        (new Handler(Looper.getMainLooper())).post(new ActivityRunnable(this, 7));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request made in requestLocationAndStartService. Two granted results
        // restart that flow. On a denial on API 23 or later, a dialog appears only when
        // PermissionHelper says no rationale should be shown and no other alert is open.
        // Coarse-only access gets the precise-location dialog (DialogButtonListener code 0);
        // anything else gets the not-granted dialog (code 3).
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                requestLocationAndStartService();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionHelper.shouldShowRationale(this)) {
                    if (GeoUtils.isCoarseOnly(this) && (alertDialog == null || !alertDialog.isShowing())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.dialog_gps_precise_title);
                        builder.setMessage(R.string.dialog_gps_precise_description);
                        builder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new DialogButtonListener(this, 0));
                        this.alertDialog = builder.show();
                    } else if (alertDialog == null || !alertDialog.isShowing()) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                        builder2.setTitle(R.string.dialog_gps_not_granted_title);
                        builder2.setMessage(R.string.dialog_gps_not_granted_description);
                        builder2.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new DialogButtonListener(this, 3));
                        this.alertDialog = builder2.show();
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The repaint runs before finesState.load, so a fines count changed while the activity was
        // away first shows on the following repaint.
        updateLayoutForUiMode();
        if (!settings.loaded) {
            settings.load();
        }
        // Without completed onboarding this activity starts the onboarding screen and finishes
        // itself; the lines after it still run in this call.
        if (!settings.onboardingCompleted) {
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
        }
        finesState.load();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop. Events posted while the activity is stopped
        // never reach it, because no handler here is sticky.
        EventBus.getDefault().register(this);

        //Load a DataBase, if it isn't syncing right now
        if (!dataBase.isSyncing) {
            dataBase.loadDataBase(settings.getRegion());
        }
        // ActivityRunnable code 3 runs after 750 ms on the looper of the calling thread.
        new Handler().postDelayed(new ActivityRunnable(this, 3), 750);
    }

    /** Updates UI layout based on current `uiMode` and application state.
     *  - Adjusts screen orientation and brightness.
     *  - Manages visibility and layout properties of various UI components (speedometer, radar, map, HUD, etc.).
     *  - Handles different UI modes: Speedometer, Radar, HUD, and Map Mode.
     *  - Updates displays based on GPS status, camera information, speed limits, and other app settings.
     *  - Shows or hides the GPS status line and menu items.
     *  - Controls UI elements related to camera alerts, speed limits, average speed monitoring, and road bumps.  */
    public final void updateLayoutForUiMode() {
        // Set the screen brightness, orientation, and visibility of views
        switch (uiMode) {
            case UI_SPEEDOMETER: {
                // -1 hands brightness back to the system, undoing the HUD override. Each case
                // resets the scale to 1 on every view that HUD mode flips.
                setScreenBrightness(-1f);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                navigationView.setCheckedItem(R.id.menu_speedometer);
                radarView.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                mapPaddingLayer.setVisibility(View.GONE);
                speedAverageContainer.setVisibility(View.GONE);
                speedCurrentContainer.setVisibility(View.GONE);
                speedometer.setVisibility(View.VISIBLE);

                speedometer.setScaleY(1);
                onboardComputer.setScaleY(1);
                gpsStatusLine.setScaleY(1);
                camInfoContainer.setScaleY(1);
                ambushHeatMeter.setScaleY(1);
                nearestTruckCamIndicator.setScaleY(1);
                nearestBumpIndicator.setScaleY(1);
                averageSpeedSection.setScaleY(1);

                bottomMenu.setVisibility(VISIBLE);
                btnHudOff.setVisibility(View.GONE);
                camNextInfo.setVisibility(VISIBLE);
                hudTutorial.setVisibility(View.GONE);
                break;
            }
            // Radar mode shows the radar and both speed boxes. The speedometer's scale is not
            // reset here because the speedometer is hidden.
            case UI_RADAR: {
                setScreenBrightness(-1f);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                navigationView.setCheckedItem(R.id.menu_radar);
                radarView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mapPaddingLayer.setVisibility(View.GONE);
                speedAverageContainer.setVisibility(View.VISIBLE);
                speedCurrentContainer.setVisibility(View.VISIBLE);
                speedometer.setVisibility(View.GONE);

                onboardComputer.setScaleY(1);
                gpsStatusLine.setScaleY(1);
                camInfoContainer.setScaleY(1);
                ambushHeatMeter.setScaleY(1);
                nearestTruckCamIndicator.setScaleY(1);
                nearestBumpIndicator.setScaleY(1);
                averageSpeedSection.setScaleY(1);

                bottomMenu.setVisibility(VISIBLE);
                btnHudOff.setVisibility(View.GONE);
                camNextInfo.setVisibility(VISIBLE);
                hudTutorial.setVisibility(View.GONE);
                break;
            }
            case UI_HUD: {
                // A screenBrightness of 1 is full brightness, while -1 follows the system setting.
                // HUD mode also locks the screen to landscape.
                int brightness = settings.isHudMaxBrightness() ? 1 : -1;
                setScreenBrightness(brightness);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                navigationView.setCheckedItem(R.id.menu_hud);
                radarView.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                speedAverageContainer.setVisibility(View.GONE);
                speedCurrentContainer.setVisibility(View.GONE);
                speedometer.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.GONE);
                btnHudOff.setVisibility(VISIBLE);
                camNextInfo.setVisibility(View.GONE);

                // A vertical scale of -1 flips each view upside down. The other mode cases set it
                // back to 1. This case leaves the tutorial and the map padding layer as they were.
                speedometer.setScaleY(-1);
                onboardComputer.setScaleY(-1);
                gpsStatusLine.setScaleY(-1);
                camInfoContainer.setScaleY(-1);
                ambushHeatMeter.setScaleY(-1);
                nearestTruckCamIndicator.setScaleY(-1);
                nearestBumpIndicator.setScaleY(-1);
                averageSpeedSection.setScaleY(-1);
                break;
            }
            // Map mode shows the map with its padding layer and both speed boxes. The next-camera
            // panel and the tutorial stay hidden.
            case UI_MAP: {
                setScreenBrightness(-1f);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

                navigationView.setCheckedItem(R.id.menu_map_mode);
                radarView.setVisibility(View.GONE);
                mapView.setVisibility(VISIBLE);
                mapPaddingLayer.setVisibility(VISIBLE);
                speedAverageContainer.setVisibility(VISIBLE);
                speedCurrentContainer.setVisibility(VISIBLE);
                speedometer.setVisibility(View.GONE);
                bottomMenu.setVisibility(View.VISIBLE);
                btnHudOff.setVisibility(View.GONE);
                camNextInfo.setVisibility(View.GONE);
                hudTutorial.setVisibility(View.GONE);

                onboardComputer.setScaleY(1);
                gpsStatusLine.setScaleY(1);
                camInfoContainer.setScaleY(1);
                ambushHeatMeter.setScaleY(1);
                nearestTruckCamIndicator.setScaleY(1);
                nearestBumpIndicator.setScaleY(1);
                averageSpeedSection.setScaleY(1);
                break;
            }
        }

        // Show or hide the FINES menu item based on the region and the fines count
        MenuItem finesMenuItem = navMenu.findItem(R.id.menu_fines);
        // The fines item is shown for the "ru" region or whenever fines exist. Its badge row and
        // count appear only when the count is above zero.
        finesMenuItem.setVisible(settings.getRegion().equals("ru") || finesState.count > 0);
        finesMenuView.setVisibility(finesState.count > 0 ? VISIBLE : View.GONE);
        finesBadgeText.setText(String.valueOf(finesState.count));

        if (hasGoogleMaps) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Height in dp is pixels divided by density. For example, 1920 px at 3.0 gives 640 dp,
            // so the logo shows, while 1000 px at 2.5 gives 400 dp, under 425, so the logo is
            // hidden.
            float dpHeight = displayMetrics.heightPixels / displayMetrics.density;

            int mapLogoVisibility = dpHeight > 425 ? VISIBLE : View.GONE;
            navigationView.getHeaderView(0).findViewById(R.id.logo_container).setVisibility(mapLogoVisibility);
            navMenu.findItem(R.id.menu_map_mode).setVisible(true);
            // The cancel button for discover mode appears only in map mode while the map is
            // paused.
            btnDiscoverCancel.setVisibility(uiMode == UI_MAP && mapView.paused ? VISIBLE : View.GONE);

            if (uiMode == UI_MAP) {
                // Map inflation and camera moves happen only while MainApplication.visible is
                // true; the mode views above are still switched either way.
                if (MainApplication.visible) {
                    // Inflate the map layout and request the map once
                    synchronized (mapView) {
                        // On an inflate failure the labeled break skips the rest of the block and
                        // leaves mapInitialized false, so the next layout update tries again.
                        // mapInitialized is set only after the map request is issued, which means
                        // the map is requested once per successful inflate.
                        inflate:
                        if (!mapView.mapInitialized) {
                            RelativeLayout layout;
                            try {
                                // The map_mode layout is inflated without attaching it (false) and
                                // then added to mapView by hand. The map fragment is found by
                                // R.id.map through the activity's fragment manager, and
                                // getMapAsync later hands the map to mapView as its callback.
                                mapView.inflater = (LayoutInflater) mapView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                layout = mapView.container = (RelativeLayout) mapView.inflater.inflate(R.layout.map_mode, mapView, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                break inflate;
                            }
                            mapView.overSpeedBackground = layout.findViewById(R.id.bottom_gradient);
                            mapView.overSpeedIcon = mapView.container.findViewById(R.id.top_gradient);
                            mapView.addView(mapView.container);
                            SupportMapFragment fragment = (SupportMapFragment) ((AppCompatActivity) mapView.getContext())
                                    .getSupportFragmentManager().findFragmentById(R.id.map);
                            mapView.mapFragment = fragment;
                            if (fragment != null) {
                                fragment.getMapAsync(mapView);
                            }
                            mapView.mapInitialized = true;
                        }
                    }

                    // Update the map at most every 5 seconds after the last interaction
                    if (new Date().getTime() - mapView.lastCameraMoveTime >= 5000L) {
                        boolean discoverMode = mapView.paused;
                        // In discover mode the map stays paused below speed 3. For example, 2.5
                        // keeps browsing, while 3.0 leaves discover mode and resumes following.
                        if (!discoverMode || !(state.location.speed < 3.0F)) {
                            if (discoverMode) {
                                mapView.exitDiscoverMode();
                                mapView.paused = false;
                            }
                            mapView.userLatitude = state.location.latitude;
                            mapView.userLongitude = state.location.longitude;
                            mapView.bearing = state.location.bearing;
                            Activity context = (Activity) mapView.getContext();
                            // In multi-window or picture-in-picture mode (API 24 and later) the
                            // look-ahead distance is halved.
                            float scale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context != null
                                    && (context.isInMultiWindowMode() || context.isInPictureInPictureMode()) ? 0.5F
                                    : 1.0F;
                            int width = mapView.measuredWidth;
                            int height = mapView.measuredHeight;
                            // Portrait (width not greater than height) looks 75 m ahead with the
                            // bearing turned by 30 degrees. Landscape looks 50 m ahead on the
                            // current bearing. In multi-window portrait, 75 times 0.5 = 37.5 is
                            // cast down to 37.
                            int offsetMeters = (int) ((width > height ? 50 : 75) * scale);
                            int targetBearing = mapView.bearing + (width > height ? 0 : 30);
                            double lat = mapView.userLatitude;
                            double lon = mapView.userLongitude;
                            // Point ahead of the car at offsetMeters along targetBearing on a spherical Earth
                            double angularDistance = offsetMeters / 6.3727976E06;
                            double bearingRad = targetBearing * Math.PI / 180.0;
                            double latRad = lat * Math.PI / 180.0;
                            double sinLat = Math.sin(latRad);
                            double cosDistSinLat = Math.cos(angularDistance) * sinLat;
                            double cosLat = Math.cos(latRad);
                            double sinDistCosLat = Math.sin(angularDistance) * cosLat;
                            // Destination-point formula: lat2 = asin(sin lat1 cos d + cos lat1 sin
                            // d cos theta), and lon2 = lon1 + atan2(sin theta sin d cos lat1, cos
                            // d - sin lat1 sin lat2). The results are converted back to degrees
                            // for the map centre.
                            double targetLatRad = Math.asin(Math.cos(bearingRad) * sinDistCosLat + cosDistSinLat);
                            double sinBearing = Math.sin(bearingRad);
                            double sinDistSinBearing = Math.sin(angularDistance) * sinBearing;
                            double y = Math.cos(latRad) * sinDistSinBearing;
                            double cosDist = Math.cos(angularDistance);
                            double sinLat2 = Math.sin(latRad);
                            double targetLonRad = Math.atan2(y, cosDist - Math.sin(targetLatRad) * sinLat2) + lon * Math.PI / 180.0;
                            mapView.centerLatitude = targetLatRad * 180.0 / Math.PI;
                            mapView.centerLongitude = targetLonRad * 180.0 / Math.PI;
                            // mapView's own lists are emptied and refilled from state on each
                            // update, so markers removed from state also disappear from the map.
                            mapView.cams.clear();
                            mapView.bumps.clear();
                            mapView.activeCams.clear();
                            mapView.markers.clear();
                            mapView.cams.addAll(state.cams);
                            mapView.markers.addAll(state.markers);
                            mapView.bumps.addAll(state.bumps);
                            mapView.activeCams.addAll(state.activeCams);
                            mapView.updateCamera();
                            mapView.updateMarkers();
                        }
                    }
                    // The current speed text updates on every visible repaint, even when the
                    // camera update was skipped.
                    speedCurrentText.setText(String.valueOf(FileUtil.roundSpeed(state.location.speed)));
                }

                // While discovering, the overlays are hidden and the method returns early. The GPS
                // line, badges, camera info and Pro/Lite branding are then not updated until the
                // map resumes.
                if (mapView.paused) {
                    getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryDark));

                    gpsStatusLine.setVisibility(View.GONE);
                    onboardComputer.setVisibility(View.GONE);
                    bottomMenu.setVisibility(View.GONE);
                    averageSpeedSection.setVisibility(View.GONE);
                    speedAverageContainer.setVisibility(View.GONE);
                    speedCurrentContainer.setVisibility(View.GONE);
                    camInfoContainer.setVisibility(View.GONE);
                    ambushHeatMeter.setVisibility(View.GONE);
                    nearestBumpIndicator.setVisibility(View.GONE);
                    nearestTruckCamIndicator.setVisibility(View.GONE);

                    return;
                }
            } else if (mapView.getIsMapInit()) {
                // Leaving map mode frees the map when it was initialized.
                mapView.releaseMap();
            }
        } else {
            // Hide the Map Mode menu item and the discover mode cancel button if no Google Maps
            navMenu.findItem(R.id.menu_map_mode).setVisible(false);
            btnDiscoverCancel.setVisibility(View.GONE);
        }

        onboardComputer.invalidate();

        // The status blocks below run in order and each overwrites the previous one's colours.
        // When several match, the last one decides what the line and the status bar show.
        if (state.isGpsReady()) {
            if (settings.isGpsShowAlways()) {
                        gpsStatusLine.setVisibility(View.VISIBLE);
                        gpsStatusLine.setBackgroundColor(IntentLauncher.getColor(this, R.color.colorDarkGreen));

                // The fix interval is converted to whole seconds with a minimum of 1. For example,
                // 400 ms gives 0, which becomes 1, and 2500 ms gives 2.
                String statusText = getString(R.string.gps_normal_accuracy, (int) state.accuracy, Math.max(1, state.fixIntervalMs / 1000), state.satellites);
                gpsStatusText.setText(statusText);
                gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorDarkGreen));
            } else if (gpsStatusLine.getVisibility() != View.GONE) {
                gpsStatusLine.setVisibility(View.GONE);
                getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryDark));
            }
        }

        if (state.gpsStatus.equals("GPS_ON") && !state.accurate) {
            gpsStatusLine.setVisibility(View.VISIBLE);
            gpsStatusLine.setBackgroundColor(IntentLauncher.getColor(this, R.color.colorOrange));

            String statusText = getString(R.string.gps_low_accuracy, (int) state.accuracy, Math.max(1, state.fixIntervalMs / 1000), state.satellites);
            gpsStatusText.setText(statusText);
            gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorOrange));
        }

        if (state.gpsStatus.equals("GPS_LOW")) {
            // The overspeed look is cleared before the line becomes visible. Any status-bar reset
            // that setOverSpeedingState makes while the line is gone is then replaced by the
            // orange set here.
            setOverSpeedingState(false);
            gpsStatusLine.setVisibility(View.VISIBLE);
            gpsStatusLine.setBackgroundColor(IntentLauncher.getColor(this, R.color.colorOrange));

            gpsStatusText.setText(getString(R.string.gps_low));
            gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorOrange));
        }

        if (state.gpsStatus.equals("GPS_OFF")) {
            setOverSpeedingState(false);
            gpsStatusLine.setVisibility(View.VISIBLE);
            gpsStatusLine.setBackgroundColor(IntentLauncher.getColor(this, R.color.colorRed));

            String statusText = getString(R.string.gps_off);
            gpsStatusText.setText(statusText);
            gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorRed));
        }

        backgroundModeSwitch.setChecked(MainApplication.keepServiceRunning);

        // Update badges and menu items visibility based on app state
        badgeLeft.setVisibility(View.GONE);

        permissionsMenuView.setVisibility(View.GONE);
        helpMenuView.setVisibility(View.GONE);

        if (GeoUtils.isPermissionsMissing(this, settings.needsExtraPermissions(), settings.isAutoBackgroundStart(), settings.isAutoStartBluetooth())) {
            permissionsMenuView.setVisibility(VISIBLE);
            badgeLeft.setVisibility(VISIBLE);
        }
        if (!settings.isBadgeHidden()) {
            helpMenuView.setVisibility(VISIBLE);
            badgeLeft.setVisibility(VISIBLE);
        }
        if (finesState.count > 0) {
            badgeLeft.setVisibility(VISIBLE);
        }
        // Check if the database is outdated and adjust the badge visibility accordingly
        String region = settings.getRegion();
        if (dataBase.isDataOutdated(region)) {
            badgeRight.setVisibility(VISIBLE);
        } else {
            badgeRight.setVisibility(View.GONE);
        }

        // Display active objects and their related information
        ArrayList<ActiveObject> activeObjects = state.getActiveObjects();
        // The first active object drives the camera panel and the rating buttons, and the second
        // one drives the next-camera panel.
        if (activeObjects.size() > 0) {
            lastNearestCamId = activeObjects.get(0).getId();
            onboardComputer.setVisibility(INVISIBLE);

            // The distance is cast to short, so a value of 299.9 becomes 299 and still counts as
            // under 300 m below.
            short dist = (short) GeoUtils.distance(activeObjects.get(0).getLatitude(), activeObjects.get(0).getLongitude(), state.location.latitude, state.location.longitude);
            // The speed array must hold at least two entries; both are passed to the camera panel.
            short[] camSpeeds = activeObjects.get(0).getSpeeds(settings.getRegion());

            camInfoContainer.setVisibility(VISIBLE);

            // A camera is marked as changed when it is new (negative id) or listed in the database changes
            int camId = activeObjects.get(0).getId();
            boolean isChanged;
            if (camId >= 0) {
                isChanged = false;
                Iterator iterator = dataBase.changes.iterator();
                while (iterator.hasNext()) {
                    if (((CamChange) iterator.next()).camId == camId) {
                        isChanged = true;
                        break;
                    }
                }
            } else {
                isChanged = true;
            }

            camInfoContainer.updateHud(
                    camSpeeds[0],
                    camSpeeds[1],
                    activeObjects.get(0).getType(),
                    activeObjects.get(0).getDirType(),
                    activeObjects.get(0).getRating(),
                    (float) activeObjects.get(0).getLatitude(),
                    (float) activeObjects.get(0).getLongitude(),
                    state.location.latitude,
                    state.location.longitude,
                    state.location.speed,
                    isChanged);

            // The rating buttons appear at once, without animation, for a camera that has not been
            // rated and is under 300 m away. A running fade is cancelled with its listener removed
            // so its end action does not run, and the alpha is set back to 1.
            if (lastRatedCamId != lastNearestCamId && dist < 300) {
                if ((activeCamButtons.getVisibility() != VISIBLE) || (activeCamButtons.getAnimation() != null)) {
                    Animation runningFade = activeCamButtons.getAnimation();

                    if (runningFade != null) {
                        runningFade.setAnimationListener(null);
                        activeCamButtons.clearAnimation();
                    }

                    activeCamButtons.setAlpha(1.0f);
                    activeCamButtons.setVisibility(VISIBLE);

                    mainButtons.clearAnimation();
                    mainButtons.setVisibility(View.GONE);
                }
            } else {
                // Once the nearest camera has been rated or is farther than 300 m, the screen
                // cross-fades back to the main buttons.
                crossfadeActiveCamButtons();
            }
        } else {
            onboardComputer.setVisibility(VISIBLE);
            camInfoContainer.setVisibility(INVISIBLE);
            speedAverageContainer.setVisibility(View.GONE);
            speedometer.averageView.setVisibility(View.GONE);

            // If the mainButtons are hidden, fade out the active camera buttons
            if ((activeCamButtons.getVisibility() == VISIBLE) && mainButtons.getVisibility() == View.GONE) {
                Animation fadeOut2 = new AlphaAnimation(1.0f, 0.05f);
                fadeOut2.setDuration(9000);
                fadeOut2.setAnimationListener(new AnimationEndListener(this, 0));
                activeCamButtons.startAnimation(fadeOut2);

                mainButtons.setVisibility(INVISIBLE);
            }
        }
        // The next-camera panel is shown only in speedometer and radar modes.
        if (activeObjects.size() > 1 && uiMode != UI_HUD && uiMode != UI_MAP) {
            short[] camSpeeds = activeObjects.get(1).getSpeeds(settings.getRegion());
            camNextInfo.setVisibility(VISIBLE);
            camNextInfo.updateDisplay(activeObjects.get(1).getType(), camSpeeds[0], camSpeeds[1], state.isCamAhead(activeObjects.get(1).getId()));
        } else {
            camNextInfo.setVisibility(View.GONE);
        }
        activeObjects.clear();
        // Handle speed and average speed
        setOverSpeedingState(state.overSpeeding);

        // Radar and map show the average as text, and the speedometer shows it on its gauge. HUD
        // mode shows only the section bar.
        if (state.averageSpeedVisible) {
            if (uiMode == UI_RADAR || uiMode == UI_MAP) {
                speedAverageContainer.setVisibility(VISIBLE);
                speedAverageText.setText(String.valueOf(FileUtil.roundSpeed(state.getAverageSpeed())));
            }
            if (uiMode == UI_SPEEDOMETER) {
                speedometer.averageView.setVisibility(VISIBLE);
                speedometer.setAverageSpeed((short) FileUtil.roundSpeed(state.getAverageSpeed()));
            }

            averageSpeedSection.setVisibility(VISIBLE);
            averageSpeedSection.setAverageSectionDistance(state.averageSectionDistance);
        } else {
            speedAverageContainer.setVisibility(View.GONE);
            averageSpeedSection.setVisibility(View.GONE);
            speedometer.averageView.setVisibility(View.GONE);
        }

        // Update the respective views based on the current UI mode
        if (uiMode == UI_RADAR) {
            // Like the map, the radar's lists are emptied and refilled from state. postInvalidate
            // schedules a redraw instead of drawing immediately.
            radarView.latitude = state.location.latitude;
            radarView.longitude = state.location.longitude;
            radarView.bearing = state.location.bearing;
            radarView.cams.clear();
            radarView.bumps.clear();
            radarView.sections.clear();
            radarView.activeCams.clear();
            radarView.markers.clear();
            radarView.activeCams.addAll(state.activeCams);
            radarView.cams.addAll(state.cams);
            radarView.markers.addAll(state.markers);
            radarView.sections.addAll(state.sections);
            radarView.bumps.addAll(state.bumps);
            radarView.postInvalidate();
            speedCurrentText.setText(String.valueOf(FileUtil.roundSpeed(state.location.speed)));
        }
        if (uiMode == UI_SPEEDOMETER || uiMode == UI_HUD) {
            speedometer.setSpeed((short) FileUtil.roundSpeed(state.location.speed));
            if (!settings.loaded) {
                settings.load();
            }
            // hudColor is narrowed to a byte, so only its low 8 bits reach the speedometer.
            speedometer.setColor((byte) settings.hudColor);
        }
        // The heat meter appears at 0.3 or above, so 0.25 hides it and 0.3 shows it. Visibility is
        // changed only when it differs.
        if (settings.isAmbushHeatEnabled() && state.ambushHeat >= 0.3F) {
            if (ambushHeatMeter.getVisibility() != VISIBLE) {
                ambushHeatMeter.setVisibility(VISIBLE);
            }
            ambushHeatMeter.setHeatLevel(state.ambushHeat);
        } else if (ambushHeatMeter.getVisibility() != View.GONE) {
            ambushHeatMeter.setVisibility(View.GONE);
        }
        // Handle display of truck camera and bump information based on settings and data
        if (settings.isNearestTruckCamAlertEnabled() && state.nearestTruckCam > 0) {
            if (nearestTruckCamIndicator.getVisibility() != VISIBLE) {
                nearestTruckCamIndicator.setVisibility(VISIBLE);
            }
            nearestTruckCamIndicator.setDistance(state.nearestTruckCam);
        } else if (nearestTruckCamIndicator.getVisibility() != View.GONE) {
            nearestTruckCamIndicator.setVisibility(View.GONE);
        }
        if (settings.isShowBumps()
                    && state.getNearestBumpDistance() > 0
                    && state.gpsStatus.equals("GPS_ON"))
        {
            if (nearestBumpIndicator.getVisibility() != VISIBLE) {
                nearestBumpIndicator.setVisibility(VISIBLE);
            }
            nearestBumpIndicator.setDistance(state.getNearestBumpDistance());
            // The count is selectedBumpCount when bumps exist and one is selected (index not -1);
            // otherwise it is 1.
            nearestBumpIndicator.setCount((!state.bumps.isEmpty() && state.selectedBumpIndex != -1) ? state.selectedBumpCount : 1);
        } else if (nearestBumpIndicator.getVisibility() != View.GONE) {
            nearestBumpIndicator.setVisibility(View.GONE);
        }

        // Handle the display of the logo and name based on the Pro/Lite version
        if (settings.isPro()) {
            // The drawer tag records which branding was last applied. When the tag already
            // matches, the method returns here, so the branding views and the edit button are set
            // only on the first repaint after a Pro/Lite change.
            if ("PRO".equals(drawerLayout.getTag())) return;
            drawerLayout.setTag("PRO");

            mainLogoPro.setVisibility(VISIBLE);
            mainLogoLite.setVisibility(View.GONE);
            mainLogo.setVisibility(View.GONE);

            navMenu.findItem(R.id.menu_background).setVisible(true);
            navMenu.findItem(R.id.menu_background_lite).setVisible(false);

            btnAboutPro.setVisibility(View.GONE);
            addButton.setVisibility(VISIBLE);
        } else {
            if ("LITE".equals(drawerLayout.getTag())) return;
            drawerLayout.setTag("LITE");

            mainLogo.setVisibility(VISIBLE);
            mainLogoLite.setVisibility(View.GONE);
            mainLogoPro.setVisibility(View.GONE);

            navMenu.findItem(R.id.menu_background).setVisible(false);
            navMenu.findItem(R.id.menu_background_lite).setVisible(true);

            btnAboutPro.setVisibility(VISIBLE);
            addButton.setVisibility(View.GONE);
        }
        btnEdit.setVisibility(VISIBLE);
    }

    public final void saveUiMode() {
        // Uses the same file and key that onCreate reads. apply writes asynchronously and does not
        // block the UI thread.
        SharedPreferences.Editor editor = getSharedPreferences("main_activity", Context.MODE_PRIVATE).edit();
        editor.putInt("uiMode", uiMode);
        editor.apply();
    }

    // set screen brightness, where -1 - system settings
    public final void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Values from 0 to 1 override the system brightness for this window only; 1 means full
        // brightness.
        params.screenBrightness = brightness;
        getWindow().setAttributes(params);
    }


    /**
     * The radar view's stored flag is the reference for change detection. The status bar is
     * recolored only while the GPS line is hidden, so an active GPS warning keeps its colour. The
     * map view is updated on every call.
     */
    public final void setOverSpeedingState(boolean overSpeed) {
        // Check if the speeding state has changed before updating the UI
        if (overSpeed != radarView.getOverSpeeding()) {
            // Update the Radar and Speedometer views with the new overspeeding state
            radarView.setOverSpeeding(overSpeed);
            speedometer.setOverSpeeding(overSpeed);

            // Change the background color based on the speeding state
            if (overSpeed) {
                findViewById(R.id.main_activity_bg).setBackgroundColor(IntentLauncher.getColor(this, R.color.colorRedDark));
                getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorRedSuperDark));
                if (gpsStatusLine.getVisibility() == View.GONE) {
                    getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorRedSuperDark));
                }
            } else {
                findViewById(R.id.main_activity_bg).setBackgroundColor(IntentLauncher.getColor(this, R.color.colorPrimaryDark));
                getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryDark));
                if (gpsStatusLine.getVisibility() == View.GONE) {
                    getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryDark));
                }
            }
        }
        // Update the Map View with the new overspeeding state
        mapView.setOverSpeeding(overSpeed);
    }

    public final void showInfoDialog(String title, String message, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(button, null);

        // Stored in alertDialog, so the location and permission dialogs will not open on top of
        // it, and onStop dismisses it.
        alertDialog = builder.show();
    }

    /** Displays a Snackbar with a custom background color and message. */
    public final void showSnackbar(int backgroundColor, String snackbarText) {
        // Find a CoordinatorLayout, or else the content FrameLayout, above the menu button
        View view = this.menuButton;
        ViewGroup parentGroup = null;
        while (true) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
            if (view == null) {
                break;
            }
        }
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(MessageBar.contentStyleAttrs);
        // The Material snackbar layout is used only when both styled attributes resolve; otherwise
        // the design-library layout is used.
        int backgroundResId = array.getResourceId(0, -1);
        int textColorResId = array.getResourceId(1, -1);
        array.recycle();
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(backgroundResId != -1 && textColorResId != -1
                ? R.layout.mtrl_layout_snackbar_include
                : R.layout.design_layout_snackbar_include, parentGroup, false);
        MessageBar messageBar = new MessageBar(context, parentGroup, contentLayout, contentLayout);
        ((SnackbarContentLayout) messageBar.view.getChildAt(0)).getMessageView().setText(snackbarText);
        // LENGTH_LONG is the Snackbar constant for the long display time.
        messageBar.duration = Snackbar.LENGTH_LONG;
        // Set the Snackbar background color:
        messageBar.view.setBackgroundColor(backgroundColor);

        // Material's snackbar manager queues the bar and times it out (longer where accessibility
        // asks for it).
        messageBar.show();
    }

    public final void openCamEditor(Boolean isAdd) {
        Intent intent;
        // Adding needs a ready GPS fix and no counted camera nearby facing a similar way. Editing
        // needs an active object, whose id is sent with request code 103, while adding sends the
        // bearing and position with 102.
        if (isAdd) {
            if (!state.isGpsReady()) {
                Toast.makeText(this, getString(R.string.toast_cant_add_cam_low_gps), Toast.LENGTH_SHORT).show();
                return;
            }
            // Получаем координаты и направление текущей позиции
            double lat = state.location.latitude, lon = state.location.longitude;
            int dir = state.location.bearing;

            boolean tooClose = false;
            ArrayList<ActiveObject> cams;

            // Adding is refused when a counted camera type is nearby and facing a similar way. The
            // tolerance tightens as the radius grows: under 35° within 50 m, under 30° within 100
            // m, under 25° within 150 m. Camera types whose config has no primaryFlag (not cameras) never block.
            cams = dataBase.getCamsInRadius(lat, lon, 50, -2f, false);
            for (ActiveObject c : cams) {
                if (GeoUtils.getAngleDifference(c.getDirection(), dir) < 35) {
                    if (CameraTypes.getConfig(c.getType()).primaryFlag) {
                        tooClose = true;
                        break;
                    }
                }
            }

            cams = dataBase.getCamsInRadius(lat, lon, 100, -2f, false);
            for (ActiveObject c : cams) {
                if (GeoUtils.getAngleDifference(c.getDirection(), dir) < 30) {
                    if (CameraTypes.getConfig(c.getType()).primaryFlag) {
                        tooClose = true;
                        break;
                    }
                }
            }

            cams = dataBase.getCamsInRadius(lat, lon, 150, -2f, false);
            for (ActiveObject c : cams) {
                if (GeoUtils.getAngleDifference(c.getDirection(), dir) < 25) {
                    if (CameraTypes.getConfig(c.getType()).primaryFlag) {
                        tooClose = true;
                        break;
                    }
                }
            }

            if (tooClose) {
                Toast.makeText(this, getString(R.string.toast_cant_add_cam_already_have_camera), Toast.LENGTH_SHORT).show();
                return;
            }

            intent = new Intent(this, CamEditorActivity.class);
            intent.putExtra("dir", state.location.bearing);
            intent.putExtra("latitude", state.location.latitude);
            intent.putExtra("longitude", state.location.longitude);
            startActivityForResult(intent, 102); // Запускаем редактор

        } else {
            // Editing always targets the first active object, the same one shown in the camera
            // panel.
            if (state.getActiveObjects().size() == 0) {
                Toast.makeText(this, getString(R.string.toast_cant_edit_cam_no_cams), Toast.LENGTH_SHORT).show();
                return;
            }

            intent = new Intent(this, CamEditorActivity.class);
            intent.putExtra("cameraID", state.getActiveObjects().get(0).getId());
            startActivityForResult(intent, 103); // Запускаем редактор
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101: {
                // A reward screen closed without a result intent changes nothing.
                if (data == null) return;

                String rewardResult = data.getStringExtra("result");
                if (rewardResult.equals("RESULT_CODE_REWARD_EARNED")) {
                    String region = settings.getRegion();
                    Boolean testMode = settings.isTestMode();
                    dataBase.updateDataBase(region, testMode);
                    showDataBaseProgressDialog();
                }
                break;
            }
            case 102: {
                if (resultCode == RESULT_OK) {
                    // ActivityRunnable codes 8 and 9 handle a successful add or edit respectively.
                    new Handler(Looper.getMainLooper()).post(new ActivityRunnable(this, 8));
                }
                break;
            }
            case 103: {
                if (resultCode == RESULT_OK) {
                    new Handler(Looper.getMainLooper()).post(new ActivityRunnable(this, 9));
                }
                break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Frees the map and falls back to radar mode. This mode change is not saved, so the next
        // launch still opens the saved mode.
        if (mapView.getIsMapInit()) mapView.releaseMap();
        if (uiMode == UI_MAP) uiMode = UI_RADAR;
    }
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntentExtras(intent);
    }

    /**
     * Each flag is set back to false on the Intent after use, so later reads of the same Intent
     * object do not repeat the action. The cold-start check reads getIntent(), which matches the
     * argument after onNewIntent calls setIntent.
     */
    public final void handleIntentExtras(Intent intent) {
        if (intent == null) return;

        // Handle launch from SplashActivity
        if (
                getIntent().getBooleanExtra("ColdStartFromSplashActivity", false)
                        && settings.isAutoBackgroundStart()
                        && !MainApplication.keepServiceRunning
        ) {
            intent.putExtra("ColdStartFromSplashActivity", false);
            startNavigatorOnLaunch();
        }

        // Launch navigator
        if (intent.getBooleanExtra("start_navigator", false)) {
            intent.putExtra("start_navigator", false);
            (new Handler()).postDelayed(new ActivityRunnable(this, 5), 100);
        }

        // Check for notification type
        String type = intent.getStringExtra("type");
        boolean isFinesNotification = Objects.equals(type, "fines");

        if (isFinesNotification) {
            (new Handler()).postDelayed(new ActivityRunnable(this, 6), 100);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        // The keys here must match those read in onCreate.
        savedState.putInt("hudTutorialVisibility", hudTutorial.getVisibility());
        savedState.putInt("lastNearestCamID", lastNearestCamId);
        savedState.putInt("lastRatedCamID", lastRatedCamId);
        savedState.putBoolean("autoUpdateAttempt", autoUpdateAttempted);
        super.onSaveInstanceState(savedState);
    }

    @Override
    public final void onStop() {
        // Unregistering first keeps event handlers from touching views or dialogs while the
        // activity is being stopped.
        EventBus.getDefault().unregister(this);

        if (databaseProgressDialog != null) {
            dismissDataBaseDialog();
        }
        // Dialogs are dismissed so that none remains attached to a window the activity no longer
        // shows.
        if (alertDialog != null) alertDialog.dismiss();

        if (mapView.getIsMapInit()) {
            mapView.releaseMap();
        }

        // A launch dialog still open when the activity stops counts as consent: it is dismissed
        // and the navigator is launched.
        if (navigatorLaunchDialog != null && navigatorLaunchDialog.isShowing()) {
            navigatorLaunchDialog.dismiss();
            launchNavigator();
        }

        super.onStop();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Release the map to free memory
        if (mapView.getIsMapInit()) mapView.releaseMap();
    }
}
