package air.StrelkaSD.API;

/**
 * The tile loader that TaskRunnable kind 0 calls back (ApiClient).
 */
public interface ApiTask {

    void execute();
}
