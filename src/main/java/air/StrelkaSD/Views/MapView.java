/*
 * Hosts a Google map that draws objects, active objects, ambush heats, bumps and the user's
 * position as markers, and moves the camera with the car. In follow mode, other code fills the
 * lists and position fields, and updateMarkers adds markers only for entries not drawn yet,
 * rebuilding the map when the lists drift. A map gesture switches to discover mode: onCameraIdle
 * computes a centre and a radius and posts dataLoader, and updateMarkers then redraws from a
 * database query. onMapReady acts only once mapInitialized is set, release tears the map down, and
 * scaled marker bitmaps stay cached until then.
 */
package air.StrelkaSD.Views;

import app.ui.SystemTime;

import air.StrelkaHUDFREE.R;

import air.StrelkaSD.API.TaskRunnable;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import belmelia.CameraTypes;

import geo.GeoUtils;

import helpers.MapHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import air.StrelkaSD.ApiCallbacks.BitmapUtils;

import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener;
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;

import com.google.android.gms.maps.model.BitmapDescriptor;
import mapmodel.CameraPositionBuilder;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import model.ActiveObject;
import model.AmbushHeat;
import model.Bump;
import model.MapObject;

import events.MapDiscoverEvent;

import org.greenrobot.eventbus.EventBus;

public class MapView extends RelativeLayout implements OnMapReadyCallback, OnMarkerClickListener, OnMapLoadedCallback, OnCameraIdleListener, OnCameraMoveStartedListener {

    public GoogleMap map;
    public SupportMapFragment mapFragment;
    public final CamDatabase objectDatabase;
    public final AppSettings settings;
    public LayoutInflater inflater;
    /**
     * 0 means not yet computed; getScaleFactor fills it on first use.
     */
    public float scaleFactor;
    /**
     * Sizes stored by onMeasure; updateCamera compares them to choose the zoom.
     */
    public int measuredWidth;
    public int measuredHeight;
    public RelativeLayout container;
    /**
     * Active objects. shownObjects lists those already drawn, in drawing order, so updateMarkers
     * can compare the two lists item by item.
     */
    public final ArrayList<ActiveObject> objects;
    public final ArrayList<ActiveObject> shownObjects;
    /**
     * Objects to draw in follow mode, with addedObjects holding those that already have a marker.
     * In discover mode updateMarkers replaces this list with the result of a database query.
     */
    public final ArrayList<MapObject> nearbyObjects;
    public final ArrayList<MapObject> addedObjects;
    public final ArrayList<AmbushHeat> ambushHeats;
    public final ArrayList<AmbushHeat> shownAmbushHeats;
    public final ArrayList<Bump> bumps;
    public final ArrayList<Bump> shownBumps;
    /** MainActivity's names for nearbyObjects, objects and ambushHeats: the same lists. */
    public final ArrayList<MapObject> cams;
    public final ArrayList<ActiveObject> activeCams;
    public final ArrayList<AmbushHeat> markers;
    public final Handler handler;
    public final TaskRunnable dataLoader;
    public BitmapDescriptor ambushHeatBitmap;
    public BitmapDescriptor userMarkerBitmap;
    /**
     * The three caches are keyed by drawable resource id, object type and bump severity, and
     * release empties them.
     */
    public final HashMap<Integer, BitmapDescriptor> objectMarkerCache;
    public final HashMap<Integer, BitmapDescriptor> activeObjectMarkerCache;
    public final HashMap<Integer, BitmapDescriptor> bumpMarkerCache;
    /**
     * Set only in discover mode, when a query returns too many objects to draw one by one.
     */
    public Marker clusterMarker;
    public Marker userMarker;
    public double userLatitude;
    public double userLongitude;
    public double centerLatitude;
    public double centerLongitude;
    public int searchRadius;
    /**
     * The id-plus-type sum of shownObjects after the last follow-mode pass.
     */
    public int activeCamsHash;
    public int bearing;
    /**
     * Set on each gesture and on each idle in discover mode; updateCamera keeps the camera still
     * for 5000 after it.
     */
    public long lastCameraMoveTime;
    public boolean overSpeeding;
    public ImageView overSpeedIcon;
    public ImageView overSpeedBackground;
    /**
     * True while in discover mode. onCameraMoveStarted sets it; it sends updateMarkers to the
     * database-query branch and makes release return at once.
     */
    public boolean paused;
    /**
     * Must be true before onMapReady runs, or the map is ignored; release sets it back to false.
     */
    public boolean mapInitialized;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.objectDatabase = CamDatabase.INSTANCE;
        this.settings = AppSettings.getInstance();
        this.scaleFactor = 0;
        this.objects = new ArrayList<>();
        this.shownObjects = new ArrayList<>();
        this.nearbyObjects = new ArrayList<>();
        this.addedObjects = new ArrayList<>();
        this.ambushHeats = new ArrayList<>();
        this.shownAmbushHeats = new ArrayList<>();
        this.bumps = new ArrayList<>();
        this.shownBumps = new ArrayList<>();
        this.cams = this.nearbyObjects;
        this.activeCams = this.objects;
        this.markers = this.ambushHeats;
        this.handler = new Handler();
        // Posted by onCameraIdle; with kind 3 it runs refreshMap on the handler's thread, which is
        // the thread that built this view.
        this.dataLoader = new TaskRunnable(3, this);
        this.ambushHeatBitmap = null;
        this.userMarkerBitmap = null;
        this.objectMarkerCache = new HashMap<>();
        this.activeObjectMarkerCache = new HashMap<>();
        this.bumpMarkerCache = new HashMap<>();
        this.userLatitude = 0.0D;
        this.userLongitude = 0.0D;
        this.centerLatitude = 0.0D;
        this.centerLongitude = 0.0D;
        this.searchRadius = 0;
        this.bearing = 0;
        this.overSpeeding = false;
        this.paused = false;
        this.mapInitialized = false;
    }

    public final synchronized void release() {
        // Does nothing before the map is set up or while in discover mode, so a paused map keeps
        // its fragment and markers.
        if (!this.mapInitialized) return;
        if (paused) return;
        mapInitialized = false;
        overSpeeding = false;
        // Runs before map is set to null, because clearMarkers does nothing without a map.
        this.clearMarkers();
        objectMarkerCache.clear();
        activeObjectMarkerCache.clear();
        bumpMarkerCache.clear();
        ambushHeatBitmap = null;
        userMarkerBitmap = null;
        if (this.container != null) {
            overSpeedBackground = null;
            overSpeedIcon = null;
            // The views are removed only when a container was set. The overspeed views are dropped
            // first, so setOverSpeeding ignores later calls.
            this.container.removeAllViews();
            this.removeAllViews();
        }
        if (this.mapFragment != null) {
            // Requires the context to be an AppCompatActivity; any other context throws
            // ClassCastException here.
            FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
            // commitNowAllowingStateLoss removes the fragment at once, even after the activity has
            // saved its state.
            fragmentManager.beginTransaction().remove(this.mapFragment).commitNowAllowingStateLoss();
        }
        this.map = null;
        this.container = null;
        this.mapFragment = null;
    }

    /**
     * A measure spec of 0 is UNSPECIFIED, so the view takes the size it wants. It is then laid out
     * at that size, and its drawing cache becomes the marker icon. The view needs no parent, so
     * freshly inflated marker layouts work.
     */
    public static BitmapDescriptor viewToBitmapDescriptor(View view) {
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.invalidate();
        view.buildDrawingCache(false);
        return BitmapDescriptorFactory.fromBitmap(view.getDrawingCache());
    }

    private float getScaleFactor() {
        // Averages the horizontal and vertical dpi and divides by 420. At 420 dpi the factor is
        // 1.0; at 280 dpi it is about 0.667, so a 65-pixel object marker becomes 43 pixels.
        if (this.scaleFactor == 0) {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            this.scaleFactor = (metrics.xdpi + metrics.ydpi) * 0.5f / 420.0f;
        }
        return this.scaleFactor;
    }

    public final BitmapDescriptor getObjectMarker(int resourceId) {
        HashMap<Integer, BitmapDescriptor> markerCache = this.objectMarkerCache;
        // Each drawable is loaded and scaled to a square of 65 scaled pixels once per resource id;
        // later calls return the cached descriptor.
        if (!markerCache.containsKey(resourceId)) {
            int mapObjectSize = (int) (65 * this.getScaleFactor());
            Drawable drawable = GeoUtils.getDrawable(this.getContext(), resourceId);
            markerCache.put(resourceId, BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapUtils.toBitmap(drawable), mapObjectSize, mapObjectSize, true)));
        }

        return markerCache.get(resourceId);
    }

    private BitmapDescriptor getMarkerForAmbushHeat() {
        if (ambushHeatBitmap == null) {
            // A square of 175 scaled pixels, built once and kept until release.
            int width = (int) (175 * this.getScaleFactor());
            int height = (int) (175 * this.getScaleFactor());
            ambushHeatBitmap = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapUtils.toBitmap(GeoUtils.getDrawable(this.getContext(), R.drawable.marker_ambush_heat)), width, height, true));
        }
        return ambushHeatBitmap;
    }

    private BitmapDescriptor getMarkerForUserPosition() {
        if (this.userMarkerBitmap == null) {
            // A square of 125 scaled pixels, built once and kept until release.
            int width = (int) (125 * this.getScaleFactor());
            int height = (int) (125 * this.getScaleFactor());
            userMarkerBitmap = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapUtils.toBitmap(GeoUtils.getDrawable(this.getContext(), R.drawable.ic_navigation)), width, height, true));
        }

        return userMarkerBitmap;
    }

    /**
     * A user gesture on the map starts discover mode: the camera stops following the car, and
     * MainActivity hears of it by a MapDiscoverEvent. Camera moves made by the code are ignored.
     */
    @Override
    public final void onCameraMoveStarted(int reason) {
        if (reason != REASON_GESTURE) {
            return;
        }
        // The time is also taken on gestures made in discover mode, so updateCamera keeps waiting
        // while the user keeps moving the map.
        this.lastCameraMoveTime = SystemTime.now();
        // The event is posted only when discover mode starts, not on every gesture.
        if (!this.paused) {
            this.paused = true;
            EventBus.getDefault().post(new MapDiscoverEvent());
        }
    }

    /**
     * In discover mode the camera's new centre becomes the center point, and the search radius
     * reaches the view's corner. dataLoader then redraws the objects around it.
     */
    @Override
    public final void onCameraIdle() {
        // In follow mode the camera moves only through updateCamera, so its stops need no reload.
        if (!this.paused) {
            return;
        }
        this.lastCameraMoveTime = SystemTime.now();
        LatLng center = this.map.getCameraPosition().target;
        LatLng corner = this.map.getProjection().getVisibleRegion().farLeft;
        this.centerLatitude = center.latitude;
        this.centerLongitude = center.longitude;
        // The radius is the distance from the centre to the far-left corner of the visible region,
        // so the query covers the whole view.
        this.searchRadius = GeoUtils.distance(center.latitude, center.longitude, corner.latitude, corner.longitude);
        // Posting the loader, rather than calling it, runs the reload after this callback returns.
        this.handler.post(this.dataLoader);
    }

    /**
     * Nothing waits for the map's tiles.
     */
    @Override
    public final void onMapLoaded() {
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Only object markers carry a tag, the object id. Heat, bump, user and cluster markers
        // have none and return false, which leaves the click to the map's default handling.
        if (marker.getTag() != null) {
            int camId = (int) marker.getTag();
            Context ctx = this.getContext();

            String baseUrl;
            if (AppSettings.getInstance().isTestMode()) {
                baseUrl = ctx.getString(R.string.url_radar_base_beta);
            } else {
                baseUrl = ctx.getString(R.string.url_radar_base);
            }

            StringBuilder builder = new StringBuilder(baseUrl);
            String locDescriptionPath = "object/"+camId;
            // For id 123 the link is the chosen base URL followed by object/123.
            String newLink = builder.append(locDescriptionPath).toString();
            String utmContent = "camdb.example";

            MapHelper.openUrl(ctx, newLink, utmContent, true);
            // Returning true consumes the click, so the map skips its own click behaviour.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // A map that arrives before mapInitialized is set, or after release has reset it, is not
        // kept.
        if (!this.mapInitialized) {
            return;
        }
        this.map = map;

        // All four listeners are this view, so gestures, idles and marker clicks come back to the
        // methods above.
        map.setOnMarkerClickListener(this);
        map.setOnMapLoadedListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraIdleListener(this);

        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this.getContext(), R.raw.map_style);
        map.setMapStyle(style);

        // Three UI settings of the map are switched off
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);

        // Places the camera and draws whatever the lists already hold, without waiting for
        // onMapLoaded, which does nothing.
        this.updateCamera();
        this.updateMarkers();
    }

    public boolean getIsMapInit() {
        return this.mapInitialized;
    }

    public final void clearMarkers() {
        // Without a map nothing is cleared, not even the lists.
        if (this.map == null) {
            return;
        }
        // Emptying the shown and added lists together with the map lets the next follow-mode pass
        // redraw every entry.
        this.nearbyObjects.clear();
        this.objects.clear();
        this.ambushHeats.clear();
        this.bumps.clear();
        this.shownObjects.clear();
        this.addedObjects.clear();
        this.shownAmbushHeats.clear();
        this.shownBumps.clear();
        if (this.userMarker != null) {
            userMarker.remove();
            userMarker = null;
        }
        if (this.clusterMarker != null) {
            clusterMarker.remove();
            this.clusterMarker = null;
        }
        // map.clear also removes the heat and bump markers, which are not tracked. The two tracked
        // markers are removed and nulled first, so no handle to a removed marker stays behind.
        this.map.clear();
        this.postInvalidate();
    }

    public final void updateCamera() {
        if (this.map == null) {
            return;
        }
        // Do not move the camera within 5 seconds after the last camera move
        if (SystemTime.now() - this.lastCameraMoveTime < 5000L) {
            return;
        }
        GoogleMap controller;
        CameraUpdate cameraUpdate;
        // A position counts as known only when neither coordinate is 0.0.
        if (this.userLatitude != 0.0 & this.userLongitude != 0.0) {
            LatLng target = new LatLng(this.centerLatitude, this.centerLongitude);
            CameraPositionBuilder builder = new CameraPositionBuilder();
            builder.a = target;
            float zoom;
            // Portrait views zoom in closer: 1080 by 1920 gives 17, and 1920 by 1080 gives 16.
            if (this.measuredHeight > this.measuredWidth) {
                zoom = 17.0f;
            } else {
                zoom = 16.0f;
            }
            builder.b = zoom;
            float cameraBearing = builder.d = this.bearing;
            builder.c = 90.0f;
            // CameraPosition takes target, zoom, tilt and bearing, so the view is tilted to 90 and
            // turned by the stored bearing.
            CameraPosition position = new CameraPosition(target, zoom, 90.0f, cameraBearing);
            controller = this.map;
            cameraUpdate = MapHelper.newCameraPosition(position);
        } else {
            // No user position yet: show a wide default view
            LatLng target = new LatLng(55.0, 37.0);
            CameraPositionBuilder builder = new CameraPositionBuilder();
            builder.a = target;
            builder.b = 3.0f;
            builder.d = 0.0f;
            CameraPosition position = new CameraPosition(target, 3.0f, builder.c, 0.0f);
            controller = this.map;
            cameraUpdate = MapHelper.newCameraPosition(position);
        }
        // moveCamera jumps to the new position without animating.
        controller.moveCamera(cameraUpdate);
    }

    /** TaskRunnable kind 3's name for updateMarkers. */
    public final void refreshMap() {
        updateMarkers();
    }

    /** MainActivity's name for release. */
    public final void releaseMap() {
        release();
    }

    /** MainActivity's name for clearMarkers, called as discover mode ends. */
    public final void exitDiscoverMode() {
        clearMarkers();
    }

    public final void updateMarkers() {
        // Without a map, none of the lists change either.
        if (this.map == null) {
            return;
        }

        if (!this.paused) {
            // The map is rebuilt from scratch when more than 250 objects or 1000 bumps were drawn,
            // when the active objects differ from the drawn ones (order counts, because
            // ArrayList.equals compares item by item), or when the id-plus-type sum of the drawn
            // ones has changed. Otherwise the loops below add only new entries.
            if (this.addedObjects.size() > 250 || (this.shownBumps.size() > 1000) || !this.shownObjects.equals(this.objects) || (this.getActiveCamsOnMapHash() != this.activeCamsHash)) {
                this.addedObjects.clear();
                this.shownObjects.clear();
                this.shownAmbushHeats.clear();
                this.shownBumps.clear();
                if (this.clusterMarker != null) {
                    clusterMarker.remove();
                    this.clusterMarker = null;
                }
                if (this.userMarker != null) {
                    userMarker.remove();
                    this.userMarker = null;
                }
                // map.clear also drops heat and bump markers, which is why their shown lists were
                // emptied above.
                this.map.clear();
            }
            for (MapObject object : this.nearbyObjects) {
                boolean addObject = true;
                // A nearby object closer than 50, as GeoUtils.distance measures it, to any active
                // object gets no plain marker. It is not recorded in addedObjects, so it is
                // checked again on every pass.
                if (!this.addedObjects.contains(object)) {
                    // Skip objects that lie close to an active object
                    for (MapObject mapObject : this.objects) {
                        if (GeoUtils.distance(mapObject.getLatitude(), mapObject.getLongitude(), object.getLatitude(), object.getLongitude()) < 50) {
                            addObject = false;
                            break;
                        }
                    }
                } else {
                    addObject = false;
                }
                if (addObject) {
                    // Recording the object before drawing keeps it from getting a second marker on
                    // later passes until a rebuild.
                    this.addedObjects.add(object);
                    BitmapDescriptor bitmap;
                    GoogleMap map = this.map;
                    MarkerOptions options = new MarkerOptions();
                    options.b = new LatLng(object.getLatitude(), object.getLongitude());
                    short cameraType = object.getType();
                    // getObjectMarker shares one icon per drawable.
                    bitmap = this.getObjectMarker(CameraTypes.getIconId(this.getContext(), cameraType));
                    options.e = bitmap;
                    options.f = 0.5f;
                    options.g = 0.5f;

                    // 0.25 instead of 1.0 when filter mode 2 applies to an object that is not kind
                    // 3 or 4 and whose type is not a camera type, or whenever its alert mode is
                    // never.
                    options.n = this.settings.getAlertFilterMode() == 2 && object.getKind() != 3 && object.getKind() != 4 && !CameraTypes.getConfig(object.getType()).primaryFlag || this.settings.getAlertMode(object.getType()) == AlertMode.never ? 0.25f : 1.0f;
                    Marker marker = map.addMarker(options);
                    // onMarkerClick turns this id tag into a link.
                    marker.setTag(object.getId());
                }
            }
            for (final MapObject object : this.objects) {
                // shownObjects is filled in the same order as objects, so after this loop the two
                // lists are equal and the next pass does not rebuild unless objects changes.
                if (!this.shownObjects.contains(object)) {
                    this.shownObjects.add((ActiveObject) object);
                    GoogleMap map = this.map;
                    BitmapDescriptor bitmap;
                    short cameraType = object.getType();
                    // Active-object icons are built from a layout wrapped around the type's icon
                    // and cached per type, so the layout is inflated once for each type.
                    if (!this.activeObjectMarkerCache.containsKey((int) cameraType)) {
                        View markerView = this.inflater.inflate(R.layout.map_marker_active_object, this, false);
                        ((ImageView) markerView.findViewById(R.id.object_icon)).setImageResource(CameraTypes.getIconId(this.getContext(), cameraType));
                        this.activeObjectMarkerCache.put((int) cameraType, viewToBitmapDescriptor(markerView));
                    }
                    bitmap = this.activeObjectMarkerCache.get((int) cameraType);
                    MarkerOptions options = new MarkerOptions();
                    options.b = new LatLng(object.getLatitude(), object.getLongitude());
                    options.e = bitmap;
                    options.f = 0.5f;
                    options.g = 0.5f;
                    Marker marker = map.addMarker(options);
                    marker.setTag(object.getId());
                }
            }
            // Stored after drawing, so the next call compares against what is on the map now.
            this.activeCamsHash = this.getActiveCamsOnMapHash();
            if (this.settings.isAmbushHeatEnabled()) {
                // Heat markers carry no tag and are not kept, so only map.clear removes them.
                for (AmbushHeat heat : this.ambushHeats) {
                    if (this.shownAmbushHeats.contains(heat)) {
                        continue;
                    }
                    this.shownAmbushHeats.add(heat);
                    final GoogleMap controller = this.map;
                    final MarkerOptions options2 = new MarkerOptions();
                    options2.b = new LatLng(heat.latitude, heat.longitude);
                    options2.e = this.getMarkerForAmbushHeat();
                    options2.f = 0.5f;
                    options2.g = 0.5f;
                    controller.addMarker(options2);
                }
            }
            if (this.settings.isShowBumps()) {
                for (final Bump bump : this.bumps) {
                    // Inactive bumps, and unconfirmed ones when only critical bumps are wanted,
                    // are skipped without being recorded, so they are checked again on each pass.
                    if (this.shownBumps.contains(bump) || !bump.isActive()) {
                        continue;
                    }
                    if (this.settings.isOnlyCriticalBumps() && !bump.isConfirmed()) {
                        continue;
                    }
                    this.shownBumps.add(bump);
                    GoogleMap map = this.map;
                    BitmapDescriptor bitmap;
                    byte severity = bump.severity;
                    if (!this.bumpMarkerCache.containsKey((int) severity)) {
                        final int resID;
                        // Severities 2 to 5 have their own drawable; any other value, including 1,
                        // uses the first.
                        switch (severity) {
                            default: {
                                resID = R.drawable.bump_sev_1;
                                break;
                            }
                            case 2: {
                                resID = R.drawable.bump_sev_2;
                                break;
                            }
                            case 3: {
                                resID = R.drawable.bump_sev_3;
                                break;
                            }
                            case 4: {
                                resID = R.drawable.bump_sev_4;
                                break;
                            }
                            case 5: {
                                resID = R.drawable.bump_sev_5;
                                break;
                            }
                        }
                        // Square bump marker, 50 scaled pixels, 75 with showBumpsLarge.
                        int bumpObjectSize = (int) ((this.settings.isShowBumpsLarge() ? 75 : 50) * this.getScaleFactor());
                        Drawable drawable = GeoUtils.getDrawable(this.getContext(), resID);
                        this.bumpMarkerCache.put((int) severity, BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapUtils.toBitmap(drawable), bumpObjectSize, bumpObjectSize, true)));
                    }
                    bitmap = this.bumpMarkerCache.get((int) severity);
                    MarkerOptions options = new MarkerOptions();
                    options.b = new LatLng(bump.latitude, bump.longitude);
                    options.e = bitmap;
                    options.f = 0.5f;
                    options.g = 0.5f;
                    map.addMarker(options);
                }
            }
            // The user marker is added once a position is known. Later calls move the existing
            // marker instead of adding another.
            if ((this.userMarker == null) && (this.userLatitude != 0.0 & this.userLongitude != 0.0)) {
                final GoogleMap controller = this.map;
                final MarkerOptions options3 = new MarkerOptions();
                options3.b = new LatLng(this.userLatitude, this.userLongitude);
                options3.e = this.getMarkerForUserPosition();
                options3.f = 0.5f;
                options3.g = 0.0f;
                this.userMarker = controller.addMarker(options3);
            } else if (this.userMarker != null) {
                // A rebuild above nulls userMarker, so in that case the first branch adds the
                // marker again on this same pass.
                LatLng position = new LatLng(this.userLatitude, this.userLongitude);
                this.userMarker.setPosition(position);
            }
        } else {
            // Discover mode redraws everything on each call. Markers are removed, nearbyObjects is
            // replaced by a query around the computed centre and radius, and addedObjects is not
            // used.
            if (clusterMarker != null) {
                clusterMarker.remove();
                clusterMarker = null;
            }
            if (userMarker != null) {
                userMarker.remove();
                userMarker = null;
            }
            map.clear();

            nearbyObjects.clear();
            nearbyObjects.addAll(objectDatabase.getNearbyObjects(centerLatitude, centerLongitude, searchRadius, -3.0f, false));
            // Too many objects are shown as a single cluster marker
            if (nearbyObjects.size() < 250) {
                for (MapObject object : nearbyObjects) {
                    BitmapDescriptor bitmap;
                    GoogleMap map = this.map;
                    MarkerOptions options = new MarkerOptions();
                    options.b = new LatLng(object.getLatitude(), object.getLongitude());
                    short cameraType = object.getType();
                    bitmap = this.getObjectMarker(CameraTypes.getIconId(this.getContext(), cameraType));
                    options.e = bitmap;
                    options.f = 0.5f;
                    options.g = 0.5f;
                    Marker marker = map.addMarker(options);
                    marker.setTag(object.getId());
                }
            } else {
                GoogleMap mapController = this.map;
                MarkerOptions options1 = new MarkerOptions();
                options1.b = new LatLng(this.centerLatitude, this.centerLongitude);
                final int clusterSize = this.nearbyObjects.size();
                // Inflated anew on each call rather than cached, because the label holds the
                // current count.
                View markerView = this.inflater.inflate(R.layout.map_marker_cluster, this, false);
                ((TextView) markerView.findViewById(R.id.cluster_size)).setText(String.valueOf(clusterSize));
                options1.e = viewToBitmapDescriptor(markerView);
                options1.f = 0.5f;
                options1.g = 0.5f;
                clusterMarker = mapController.addMarker(options1);
            }

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are stored and used as the measured size whatever the spec mode, so the
        // view takes all the space it is offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    public void setOverSpeeding(final Boolean b) {
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        if (this.overSpeeding != b) {
            if (b) {
                // The flag changes only when both overspeed views exist. If either is missing the
                // call does nothing, and a later call tries again.
                if (this.overSpeedIcon != null && this.overSpeedBackground != null) {
                    this.overSpeeding = true;
                    this.overSpeedIcon.setVisibility(View.VISIBLE);
                    this.overSpeedBackground.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.overSpeedIcon != null && this.overSpeedBackground != null) {
                    this.overSpeeding = false;
                    this.overSpeedBackground.setVisibility(View.GONE);
                    this.overSpeedIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Order does not matter: ids 10 and 20 with types 2 and 3 give 12 + 23 = 35 either way. An
     * empty list gives 0.
     */
    private int getActiveCamsOnMapHash() {
        int sum = 0;
        for (final MapObject shownObject : this.shownObjects) {
            sum += shownObject.getId() + shownObject.getType();
        }
        return sum;
    }
}
