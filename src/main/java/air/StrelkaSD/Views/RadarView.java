package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import model.ActiveObject;
import model.AmbushHeat;
import model.Bump;

/**
 * The radar mode: the objects around the car drawn by distance and bearing on rings of RANGE
 * metres, with the car in the middle heading up. Active cameras are drawn larger, with a ray from
 * the car when the interface setting drawRays is on. The rings turn red while over the limit.
 * The caller fills the position and the lists, then invalidates.
 */
public class RadarView extends View {
    /** Radius of the outer ring in metres; farther objects are not drawn. */
    public static final int RANGE = 1000;

    public float latitude;
    public float longitude;
    public int bearing;
    public final ArrayList<ActiveObject> cams = new ArrayList<>();
    public final ArrayList<ActiveObject> activeCams = new ArrayList<>();
    public final ArrayList<ActiveObject> sections = new ArrayList<>();
    public final ArrayList<AmbushHeat> markers = new ArrayList<>();
    public final ArrayList<Bump> bumps = new ArrayList<>();
    public boolean overSpeeding;
    public final AppSettings settings = AppSettings.getInstance();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path carPath = new Path();
    public final float density;
    private final float[] results = new float[2];

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public boolean getOverSpeeding() {
        return overSpeeding;
    }

    public void setOverSpeeding(boolean overSpeeding) {
        this.overSpeeding = overSpeeding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(ContextCompat.getColor(getContext(), overSpeeding ? R.color.colorRed : R.color.colorLightGray));
        for (int ring = 1; ring <= 4; ring++) {
            canvas.drawCircle(cx, cy, radius * ring / 4, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorLightGray));
        for (ActiveObject cam : cams) {
            drawObject(canvas, cx, cy, radius, cam.getLatitude(), cam.getLongitude(), 3 * density, false);
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryLight));
        for (ActiveObject section : sections) {
            drawObject(canvas, cx, cy, radius, section.getLatitude(), section.getLongitude(), 4 * density, false);
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorOrange));
        for (AmbushHeat marker : markers) {
            drawObject(canvas, cx, cy, radius, marker.latitude, marker.longitude, 4 * density, false);
        }
        paint.setColor(Color.YELLOW);
        // Bumps are drawn half as large again with showBumpsLarge.
        for (Bump bump : bumps) {
            drawObject(canvas, cx, cy, radius, bump.latitude, bump.longitude, (settings.isShowBumpsLarge() ? 4.5f : 3) * density, false);
        }
        if (!settings.loaded) {
            settings.load();
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorRedLight));
        paint.setStrokeWidth(2 * density);
        for (ActiveObject cam : activeCams) {
            drawObject(canvas, cx, cy, radius, cam.getLatitude(), cam.getLongitude(), 7 * density, settings.drawRays);
        }

        // The car: a triangle pointing up, the direction of travel.
        float size = 10 * density;
        carPath.reset();
        carPath.moveTo(cx, cy - size);
        carPath.lineTo(cx + size * 0.7f, cy + size * 0.7f);
        carPath.lineTo(cx - size * 0.7f, cy + size * 0.7f);
        carPath.close();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
        canvas.drawPath(carPath, paint);
    }

    /** Draws a dot for a point within RANGE, placed by its distance and its bearing from the car's heading. */
    private void drawObject(Canvas canvas, float cx, float cy, float radius, double lat, double lon, float dotRadius, boolean ray) {
        Location.distanceBetween(latitude, longitude, lat, lon, results);
        if (results[0] > RANGE) {
            return;
        }
        double angle = Math.toRadians(results[1] - bearing);
        float x = cx + (float) (radius * results[0] / RANGE * Math.sin(angle));
        float y = cy - (float) (radius * results[0] / RANGE * Math.cos(angle));
        if (ray) {
            canvas.drawLine(cx, cy, x, y, paint);
        }
        canvas.drawCircle(x, y, dotRadius, paint);
    }
}
