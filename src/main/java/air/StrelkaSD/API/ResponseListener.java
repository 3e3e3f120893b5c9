package air.StrelkaSD.API;

/**
 * The two outcomes of a quick-login request: the token, to open the radar site signed in, or an
 * error code (-2 without a stored token, -1 for a transport failure, else the server's code).
 */
public interface ResponseListener {

    void showLoginError(int error);

    void openRadarMap(String query);
}
