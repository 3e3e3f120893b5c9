/*
 * Builds a PaneTemplate for one ActiveObject, with a row of the object's CameraTypes label and
 * distance. The distance comes from ObjectListScreen.distanceText, so this screen and the list
 * format it the same way. Both actions use CarClickListener: code 1 gets this screen, and code 0
 * gets the screen manager.
 */
package air.StrelkaSD.CarAuto;

import air.StrelkaHUDFREE.R;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.Pane;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;

import app.carclick.CarClickListener;

import belmelia.CameraTypes;

import model.ActiveObject;

/**
 * One object: its type and distance, with Navigate (the host's navigation app drives to it) and
 * Back.
 */
public class ObjectDetailsScreen extends Screen {

    /**
     * Fixed when the screen is made; the screen keeps showing this object until it leaves the
     * stack.
     */
    public final ActiveObject activeObject;

    public ObjectDetailsScreen(@NonNull CarContext carContext, ActiveObject activeObject) {
        super(carContext);
        this.activeObject = activeObject;
    }

    /**
     * The host calls this again after invalidate, for example from CarAutoSession on a radar
     * update, so the distance is recomputed from the latest location each time.
     */
    @NonNull
    @Override
    public Template onGetTemplate() {
        CarContext carContext = getCarContext();
        Pane pane = new Pane.Builder()
                .addRow(new Row.Builder()
                        .setTitle(CameraTypes.getLabel(carContext, activeObject.getType()))
                        .addText(ObjectListScreen.distanceText(carContext, activeObject))
                        .build())
                .addAction(new Action.Builder()
                        .setTitle(carContext.getString(R.string.car_btn_navigate))
                        .setBackgroundColor(CarColor.BLUE)
                        .setOnClickListener(new CarClickListener(1, this))
                        .build())
                .addAction(new Action.Builder()
                        .setTitle(carContext.getString(R.string.car_btn_back))
                        .setOnClickListener(new CarClickListener(0, getScreenManager()))
                        .build())
                .build();
        return new PaneTemplate.Builder(pane)
                .setTitle(CameraTypes.getLabel(carContext, activeObject.getType()))
                .setHeaderAction(Action.APP_ICON)
                .build();
    }
}
