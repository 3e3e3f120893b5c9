/*
 * A plain mutable holder with no defaults of its own, so each field starts at false or 0 until
 * filled.
 */
package air.StrelkaSD.API;

/**
 * The road-analysis parameters (ApiClient.getRoadApiParamsFromCache).
 */
public final class RoadApiParams {
    public boolean allowed;
    public float accelerationThreshold;
    public float speedThreshold;
    public float rotationThreshold;
    public float stabilizationTimeout;
    public float sendEventRate;
}
