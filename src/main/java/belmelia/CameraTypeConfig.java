package belmelia;

/**
 * The per-type settings that CameraTypes.getConfig builds: resource names, the two class flags and
 * the two alert distances in metres. primaryFlag marks the camera types (1-18, 41-43, 103-108,
 * 172); secondaryFlag marks the road objects (7, 61-65, 70x), and types 5 and 105 have both.
 */
public class CameraTypeConfig {
    public String labelKey;
    public String iconName;
    public String soundFile;
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public short farDistance;
    public short nearDistance;
}
