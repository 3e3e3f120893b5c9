package model;

/**
 * A camera with a change of the user's that the server has not confirmed yet.
 */
public class CamChange {

    public int camId;
}
