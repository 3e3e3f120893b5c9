package model;

/**
 * One queued server change for an object (the sync queue, sync_queue_objects.json). type: 1
 * create, 2 vote up, 3 vote down, 4 type, 5 speed limits, 6 type and speed limits, 7 direction.
 */
public class AmbushChange {

    public byte type;
    public ActiveObject target;
    public String uuid;
    public String authToken;
    /** Sends the change to the test server. */
    public boolean isTest;

    public AmbushChange(byte type, ActiveObject target, String uuid, String authToken, boolean isTest) {
        this.type = type;
        this.target = target;
        this.uuid = uuid;
        this.authToken = authToken;
        this.isTest = isTest;
    }
}
