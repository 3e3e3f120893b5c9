package model;

/**
 * A local camera id (0 or below) and the server id it got on upload (id_changes.json).
 */
public class IdChange {

    public int oldId;
    public int newId;

    public IdChange(int oldId, int newId) {
        this.oldId = oldId;
        this.newId = newId;
    }
}
