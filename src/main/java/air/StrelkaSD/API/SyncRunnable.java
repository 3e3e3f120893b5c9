package air.StrelkaSD.API;

/**
 * Kind 0 sends the next item of the sync queue; kind 1 restarts a sync chain that stopped after a
 * failed send.
 */
public final class SyncRunnable implements Runnable {

    public final ApiClient api;
    public final int kind;

    public SyncRunnable(ApiClient api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            api.syncNextObject();
        } else {
            api.startSyncIfIdle();
        }
    }
}
