// Compile-only stand-in for Crashlytics' DataCollectionArbiter (invented name); no app job reaches it.
package config;

public class DataCollectionConfig {
    public Object dataCollectionGranted;
}
