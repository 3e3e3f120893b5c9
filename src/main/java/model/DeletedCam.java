package model;

/**
 * A camera the user deleted (deleted_cams.json).
 */
public class DeletedCam {

    public int id;
}
