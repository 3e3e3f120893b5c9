package air.StrelkaSD.CarAuto;

import air.StrelkaHUDFREE.R;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;

import app.carclick.CarClickListener;

/**
 * Shown while the radar is off, with a Start action that starts MainService from the car.
 * CarAutoSession closes it once the radar runs.
 */
public class RadarNotActiveScreen extends Screen {

    public RadarNotActiveScreen(@NonNull CarContext carContext) {
        super(carContext);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        Action start = new Action.Builder()
                .setTitle(getCarContext().getString(R.string.btn_start))
                .setOnClickListener(new CarClickListener(2, this))
                .build();
        return new MessageTemplate.Builder(getCarContext().getString(R.string.car_radar_not_active))
                .setHeaderAction(Action.APP_ICON)
                .addAction(start)
                .build();
    }
}
