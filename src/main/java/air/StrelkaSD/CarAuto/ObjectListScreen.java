/*
 * Builds a ListTemplate from a sorted copy of AppFlags.INSTANCE.cams, with one row per object
 * carrying its label, its distance and a ScreenClickListener. distanceText is static, so the
 * detail screen can share it. Because the list is rebuilt on each onGetTemplate, an invalidate
 * after a radar update shows the current objects.
 */
package air.StrelkaSD.CarAuto;

import air.StrelkaHUDFREE.R;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;

import app.carclick.ObjectComparator;
import app.carclick.ScreenClickListener;

import belmelia.CameraTypes;

import geo.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;

import model.ActiveObject;

import radar.AppFlags;

/**
 * The objects around the car, nearest first (the host shows as many as it can). A row opens the
 * object's details.
 */
public class ObjectListScreen extends Screen {

    public final AppFlags appFlags = AppFlags.INSTANCE;

    public ObjectListScreen(@NonNull CarContext carContext) {
        super(carContext);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        CarContext carContext = getCarContext();
        // Copies the list so sorting never reorders the shared AppFlags list other code reads.
        ArrayList<ActiveObject> objects = new ArrayList<>(appFlags.cams);
        Collections.sort(objects, new ObjectComparator(0, this));
        // An empty cams list makes the host show the alert_no_cams message instead of rows.
        ItemList.Builder list = new ItemList.Builder().setNoItemsMessage(carContext.getString(R.string.alert_no_cams));
        for (ActiveObject object : objects) {
            // Each row's listener holds its own object, so a tap opens details for exactly that
            // entry.
            list.addItem(new Row.Builder()
                    .setTitle(CameraTypes.getLabel(carContext, object.getType()))
                    .addText(distanceText(carContext, object))
                    .setOnClickListener(new ScreenClickListener(this, object, 0))
                    .build());
        }
        return new ListTemplate.Builder()
                .setTitle(carContext.getString(R.string.car_objects_title))
                .setHeaderAction(Action.APP_ICON)
                .setSingleList(list.build())
                .build();
    }

    /** "<metres> m" from the car to the object. */
    public static String distanceText(CarContext carContext, ActiveObject object) {
        AppFlags state = AppFlags.INSTANCE;
        // Measured to AppFlags.INSTANCE.location as it stands at call time, with the integer
        // result filled into the car_object_distance string.
        int distance = GeoUtils.distance(object.getLatitude(), object.getLongitude(), state.location.latitude, state.location.longitude);
        return carContext.getString(R.string.car_object_distance, distance);
    }
}
