package air.StrelkaSD;

import air.StrelkaSD.CarAuto.CarAutoSession;

import androidx.annotation.NonNull;
import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;

public class CarAutoService extends CarAppService {

    /** Binds only to the car hosts of the library's sample allow list (Android Auto and others). */
    @NonNull
    @Override
    public HostValidator createHostValidator() {
        return new HostValidator.Builder(this).addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample).build();
    }

    @NonNull
    @Override
    public Session onCreateSession() {
        return new CarAutoSession();
    }

    /**
     * Only delegates to the superclass; no extra cleanup happens here.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
