package files;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small file helpers (UTF-8 text, copies) and the server addresses. The addresses come from the
 * url_* string resources; the test flag picks the test server's.
 */
public final class FileUtil {

    /** Replaces the file's content with text. An I/O error is thrown unchecked. */
    public static void writeText(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The whole file as UTF-8 text. An I/O error is thrown unchecked. */
    public static String readText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Copies the file at path from over the one at path to. */
    public static void copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            out.write(readAll(in));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** The JSON-RPC endpoint. */
    public static String getApiUrl(boolean test) {
        return AppSettings.appContext.getString(test ? R.string.url_api_test : R.string.url_api);
    }

    /** The camera database file of a country. */
    public static String getDatabaseUrl(String country, boolean test) {
        return getFilesUrl(test) + "database/" + country;
    }

    /** The ambushes file of a country. */
    public static String getAmbushesUrl(String country, boolean test) {
        return getFilesUrl(test) + "ambushes/" + country;
    }

    /**
     * The bump tile of the zoom-12 map tile x, y (the Web Mercator tile numbering; 4096 tiles
     * around, 360 / 4096 = 0.088 degrees of longitude wide).
     */
    public static String getBumpTileUrl(int x, int y, boolean test) {
        return getFilesUrl(test) + "bumps/12/" + x + "/" + y;
    }

    /** The road analysis input (ApiClient.sendRoadInput). */
    public static String getRoadInputUrl(boolean test) {
        return AppSettings.appContext.getString(test ? R.string.url_road_input_test : R.string.url_road_input);
    }

    private static String getFilesUrl(boolean test) {
        return AppSettings.appContext.getString(test ? R.string.url_files_test : R.string.url_files);
    }

    /** A speed in m/s as the whole km/h shown on screen. */
    public static int roundSpeed(float speed) {
        return Math.round(speed * 3.6F);
    }

    /** A speed for a text line, rounded to a whole number. */
    public static String formatNumber(double value) {
        return String.valueOf(Math.round(value));
    }
}
