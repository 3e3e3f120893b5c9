package events;

/**
 * The camera database changed. type: 1 loaded, 2 update finished (result 0 ok, 1 failed),
 * 4 user cameras changed. total is the database's camera count.
 */
public class CamCountEvent {

    public final int total;
    public final int result;
    public final byte type;

    public CamCountEvent(int total, int result, byte type) {
        this.total = total;
        this.result = result;
        this.type = type;
    }
}
