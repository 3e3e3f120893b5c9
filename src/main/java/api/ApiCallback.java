package api;

/** The type of SettingsCarAuto.scheduler, which nothing reads; kind is the code it was made with. */
public final class ApiCallback {

    public final int kind;

    public ApiCallback(int kind) {
        this.kind = kind;
    }
}
