package air.StrelkaSD.API;

import java.util.ArrayList;

import model.ActiveObject;

/**
 * The camera database as ApiClient sees it (CamDatabase).
 */
public interface DataBaseCallback {

    ActiveObject getCamById(int id);

    ArrayList getCamsInRadius(double latitude, double longitude, int radius, float minSpeed, boolean skipOptional);
}
