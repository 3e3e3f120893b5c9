package adapters;

/**
 * The server's global ambushes (CamDatabase.fromJsonString) come in the records of a camera file.
 */
public final class CamTypeAdapter extends AmbushTypeAdapter {
}
