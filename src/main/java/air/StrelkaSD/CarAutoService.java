package air.StrelkaSD;

import androidx.car.app.n_2;

public class CarAutoService extends AppCompatActivity {

    /**
     * Only delegates to the superclass; no extra cleanup happens here.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
