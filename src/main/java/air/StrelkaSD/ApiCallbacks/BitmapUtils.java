package air.StrelkaSD.ApiCallbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;

/**
 * Helpers for the map code: drawable to bitmap, and the main-thread check before a map request.
 */
public final class BitmapUtils {

    /** Play services' Preconditions.checkNotNull: throws NullPointerException for null. */
    public static <T> T checkNotNull(T reference) {
        return java.util.Objects.requireNonNull(reference);
    }

    /**
     * Draws the drawable into a new bitmap of its intrinsic size. A drawable without one (a plain
     * colour or shape) gives a 1x1 bitmap, which callers scale to the marker size.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Throws IllegalStateException with message unless called on the main thread.
     */
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
