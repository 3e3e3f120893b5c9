/*
 * Shows one recorded trip: its start and end dates, detected-camera count and over-speeding count,
 * and a map with one marker per trip event. onCreate finds the trip by the "tripId" extra and
 * closes the activity if it is missing or lacks either date. It then requests the map; onMapReady
 * adds the markers and positions the camera, restoring the position saved by onSaveInstanceState
 * after recreation. Marker clicks set selectedId from the marker tag, and updateButtonVisibility
 * shows the Radarbase button only for a tagged marker. onMapLoaded clears the selection again.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Statistics.TripStore;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import callbacks.PurchaseCallback;

import belmelia.CameraTypes;

import files.FileUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import compat.IntentLauncher;

import model.ActiveObject;
import model.Trip;
import model.TripEvent;

import geo.GeoUtils;

import helpers.MapHelper;

import java.util.ArrayList;
import java.util.Objects;

import air.StrelkaSD.ApiCallbacks.BitmapUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import ui.OpenRadarbaseListener;

public class TripActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLoadedCallback
{
    /**
     * Set once in onCreate and read by onMapReady, so the map callback depends on onCreate having
     * found a valid trip.
     */
    public Trip trip;
    public long tripId;
    /**
     * Null until onMapReady runs; onSaveInstanceState uses this to decide whether there is a
     * camera position to save.
     */
    public GoogleMap map;
    public final CamDatabase database = CamDatabase.INSTANCE;
    /**
     * Boxed so that null means no restored camera. All three are filled together from the saved
     * state or stay null together.
     */
    public Double mapLat = null, mapLon = null;
    public Float mapZoom = null;
    public TextView startText, endText;
    public TextView camsDetectedText, overSpeedingCountText;
    public Button openOnRadarbaseButton;
    public static final int DEFAULT_ZERO = 0;
    /**
     * Tag of the last clicked marker, or -1 when nothing tagged is selected; any negative value
     * hides the Radarbase button.
     */
    public int selectedId = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.trip_history));
        getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));
        // A missing extra gives 0, so the lookup below then looks for a trip whose id is 0.
        tripId = getIntent().getLongExtra("tripId", DEFAULT_ZERO);
        TripStore tripStore = new TripStore();
        // Each activity makes its own TripStore, and trips are loaded only if the store reports
        // that it is not loaded yet.
        if (!tripStore.loaded)
        {
            tripStore.loadTrips();
        }
        trip = null;
        // Takes the first stored trip whose id matches; later duplicates are ignored.
        for (Trip storedTrip : tripStore.trips)
        {
            if (storedTrip.getId() == tripId)
            {
                trip = storedTrip;
                break;
            }
        }
        if (trip == null || trip.getStartDate() == null || trip.getEndDate() == null)
        {
            Log.e("HUD_Speed", "TripActivity: trip = null or invalid, abort creation of TripActivity");
            // The return is needed because finish() does not stop this method, and every later
            // step reads trip.
            finish();
            return;
        }
        // A restored camera is applied in onMapReady only when all three values are non-null.
        // They are saved only while the map exists.
        if (savedInstanceState != null && savedInstanceState.containsKey("map_lat"))
        {
            mapLat = savedInstanceState.getDouble("map_lat");
            mapLon = savedInstanceState.getDouble("map_lon");
            mapZoom = savedInstanceState.getFloat("map_zoom");
        }
        startText = findViewById(R.id.item_trip_start_text);
        endText = findViewById(R.id.item_trip_end_text);
        camsDetectedText = findViewById(R.id.item_trip_cams_detected_text);
        overSpeedingCountText = findViewById(R.id.item_trip_over_speeding_count_text);
        openOnRadarbaseButton = findViewById(R.id.btn_open_on_radarbase);
        startText.setText(getString(R.string.trip_start_date) +": "+trip.getStartDate());
        endText.setText(getString(R.string.trip_end_date) +": "+trip.getEndDate());
        camsDetectedText.setText(getString(R.string.trip_cams_detected) +": "+trip.getCamsDetected());
        overSpeedingCountText.setText(getString(R.string.trip_over_speeding_count) +": "+trip.getOverSpeedingCount());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        BitmapUtils.checkMainThread("getMapAsync must be called on the main thread.");
        // Карта уже создана - запрашиваем её сразу, иначе ждём создания
        mapFragment.getMapAsync(this);
        // Hides the button at start, because selectedId begins at -1.
        updateButtonVisibility();
        openOnRadarbaseButton.setOnClickListener(new OpenRadarbaseListener(2, this));
    }

    @Override
    public final void onMapReady(GoogleMap map)
    {
        // Stored first so that onSaveInstanceState can read the camera once the map exists.
        TripActivity.this.map = map;
        map.setMarkerClickListener(TripActivity.this);
        map.setMapLoadListener(TripActivity.this);
        MapStyleOptions mapStyle = MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style);
        TripActivity.this.map.setMapStyle(mapStyle);
        LatLng tripLatLng = new LatLng(0.000000, 0.000000);
        LatLng tripRealLatLng = new LatLng(0.000000, 0.000000);
        final ArrayList<TripEvent> eventsList = trip.getEvents();
        // With no events the camera goes to (0, 0). No markers are added, no saved camera is
        // applied and the callback below is not registered.
        if (eventsList.size() == 0)
        {
            // Перемещение камеры в нулевую точку
            TripActivity.this.map.moveCamera(CameraUpdateFactory.newLatLng(tripLatLng));
        }
        else
        {
            // Every event produces a marker. tripRealLatLng ends up holding the last event's
            // position, which becomes the default camera target. For events at A, B and C the
            // camera centres on C.
            for(TripEvent event: eventsList)
            {
                double eventLat = event.getLat();
                double eventLon = event.getLon();
                tripRealLatLng = new LatLng(eventLat, eventLon);
                // The title starts from the event's own camera id and may be replaced below when
                // the camera still exists.
                String camTitle = getString(R.string.trip_object_id) +": "+ event.getCamId();

                int camId = event.getCamId();
                // A null result means the camera is no longer in the database. That event then
                // gets the deleted-camera snippet, a default marker and no tag.
                ActiveObject activeObject = database.getCamById(camId);

                String trip_object_speed;
                if (activeObject != null)
                {
                    String camType = CameraTypes.getName(this, activeObject.getType());
                    String camDescription = camType + "\n";
                    // A camera speed of 0 stands for a camera without speed control, so no limit
                    // line is written.
                    if (event.getCamSpeed() != 0)
                    {
                        camDescription += getString(R.string.trip_event_cam_speed) +": "+ FileUtil.formatNumber(event.getCamSpeed()) + " км/ч\n";
                    }
                    else
                    {
                        camDescription += getString(R.string.trip_event_cam_no_speed_control) + "\n";
                    }
                    trip_object_speed = camDescription + getString(R.string.trip_event_user_speed) +": "+ FileUtil.formatNumber(event.getUserSpeed()) + " км/ч";
                }
                else
                {
                    trip_object_speed = getString(R.string.trip_event_cams_deleted);
                }
                if (activeObject != null)
                {
                    // Only negative camera ids are looked up in the mapping. A result of -1 keeps
                    // the raw negative id in the title.
                    if (event.getCamId() < 0)
                    {
                        int mappedId = database.getMappedId(event.getCamId());
                        if (mappedId != -1)
                        {
                            camTitle = getString(R.string.trip_object_id) +": "+ database.getMappedId(event.getCamId());
                        }
                    }
                }
                Bitmap tripCamIcon;
                Drawable tripCamIconRaw;
                BitmapDescriptor markerIcon;
                int destWidth, destHeight;
                if (activeObject != null)
                {
                    if (event.getCamSpeed() != 0)
                    {
                        // Markers are enlarged to 95 px when the user exceeded the camera speed by
                        // more than the trip tolerance. With camera speed 60 and tolerance 20, a
                        // user speed of 81 gives 95 and a user speed of 80 gives 65.
                        if (event.getUserSpeed() > (event.getCamSpeed() + trip.getSpeedTolerance()))
                        {
                            destWidth = 95;
                            destHeight = 95;
                        }
                        else
                        {
                            destWidth = 65;
                            destHeight = 65;
                        }
                    }
                    else
                    {
                        destWidth = 65;
                        destHeight = 65;
                    }
                    tripCamIconRaw = GeoUtils.getDrawable(this, CameraTypes.getIconRes(this, activeObject.getType()));
                    tripCamIcon = BitmapUtils.toBitmap(tripCamIconRaw);
                    // Scaling is done without filtering (last argument false).
                    Bitmap newMarker = Bitmap.createScaledBitmap(tripCamIcon, destWidth, destHeight, false);
                    markerIcon = BitmapDescriptorFactory.fromBitmap(newMarker);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.b = tripRealLatLng;
                    markerOptions.title = camTitle;
                    markerOptions.e = markerIcon;
                    markerOptions.snippet = trip_object_speed;
                    markerOptions.draggable = false;
                    Marker marker = TripActivity.this.map.addMarker(markerOptions);
                    if (marker != null)
                    {
                        // The tag is what onMarkerClick turns into selectedId; without it the
                        // Radarbase button could never appear.
                        marker.setTag(activeObject.getId());
                    }
                }
                else
                {
                    // Markers for deleted cameras get no custom icon and no tag, so clicking them
                    // resets selectedId to -1.
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.b = tripRealLatLng;
                    markerOptions.title = camTitle;
                    markerOptions.snippet = trip_object_speed;
                    TripActivity.this.map.addMarker(markerOptions);
                }
            }
            // A camera restored from the saved state wins over the default of the last event at
            // zoom 12.
            if (mapLat != null && mapLon != null && mapZoom != null)
            {
                TripActivity.this.map.moveCamera(MapHelper.newLatLngZoom(new LatLng(mapLat, mapLon), mapZoom));
            }
            else
            {
                TripActivity.this.map.moveCamera(MapHelper.newLatLngZoom(tripRealLatLng, 12.0F));
            }
            // The info window adapter is installed only for trips with events, after all markers
            // are added.
            PurchaseCallback purchaseCallback = new PurchaseCallback(4, this);
            // Передача обработчика карте
            TripActivity.this.map.setInfoWindowAdapter(purchaseCallback);
        }
    }

    public final void updateButtonVisibility()
    {
        if (selectedId < 0)
        {
            openOnRadarbaseButton.setVisibility(View.GONE);
        }
        else
        {
            openOnRadarbaseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Before onMapReady there is no camera, so nothing is saved, and onCreate then finds no
        // "map_lat" key.
        if (map != null)
        {
            double lat = map.getCameraPosition().target.latitude;
            double lon = map.getCameraPosition().target.longitude;
            float zoom = map.getCameraPosition().zoom;
            outState.putDouble("map_lat", lat);
            outState.putDouble("map_lon", lon);
            outState.putFloat("map_zoom", zoom);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onMarkerClick(Marker marker)
    {
        if (marker.getTag() != null)
        {
            // The tag is unboxed to int; only the tags set in onMapReady, from
            // activeObject.getId(), are expected here.
            selectedId = (int) marker.getTag();
        }
        else
        {
            selectedId = -1;
        }
        updateButtonVisibility();
        // Returning false keeps the map's default click behaviour, such as opening the info
        // window.
        return false;
    }

    @Override
    public final void onMapLoaded()
    {
        // Clears any selection once the map has finished loading, so the button starts hidden
        // after loading.
        selectedId = -1;
        updateButtonVisibility();
    }
}
