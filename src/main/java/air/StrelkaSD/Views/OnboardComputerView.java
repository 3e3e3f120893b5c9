/*
 * Shows up to four onboard-computer readings side by side. Each slot index 0-3 gets a kind from
 * AppSettings, and onDraw draws that kind's caption and value centred in its quarter of the width.
 * getCaption looks up the caption string by name at runtime. getValue reads the shared
 * OnboardComputer instance afresh on each draw, so a redraw always shows the current figures.
 * onMeasure takes the width the parent offers and keeps the height to one caption line and one
 * value line.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.OnboardSlots;
import air.StrelkaSD.Statistics.OnboardComputer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import app.ui.SystemTime;

import files.FileUtil;

import java.util.Locale;

/**
 * The onboard computer: four columns, one for each slot chosen in the interface settings, each
 * with the slot's caption (string slot_<name>) above its value from OnboardComputer. The caller
 * invalidates it on every fix; a tap goes to the listener.
 */
public class OnboardComputerView extends View {
    public final AppSettings settings = AppSettings.getInstance();
    public final Paint captionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float padding;

    public OnboardComputerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        padding = 8 * getResources().getDisplayMetrics().density;
        captionPaint.setColor(Color.LTGRAY);
        captionPaint.setTextSize(12 * scaled);
        captionPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(24 * scaled);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnboardComputerListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** The caption of a slot kind. */
    public String getCaption(OnboardSlots slot) {
        // The resource id is found by name at runtime. A kind with no matching string gives id 0,
        // and getString then throws Resources.NotFoundException.
        return getContext().getString(getResources().getIdentifier("slot_" + OnboardSlots.getName(slot), "string", getContext().getPackageName()));
    }

    /** The text a slot kind shows now: speeds as on the speedometer, distance in km, times as h:mm. */
    public String getValue(OnboardSlots slot) {
        OnboardComputer computer = OnboardComputer.instance;
        switch (slot) {
            case average_speed:
                // Average speed is the sum divided by the count. The zero check shows 0 before any
                // sample is counted instead of dividing by zero.
                return String.valueOf(computer.averageSpeedCount == 0 ? 0 : FileUtil.roundSpeed((float) (computer.averageSpeedSum / computer.averageSpeedCount)));
            case max_speed:
                return String.valueOf(FileUtil.roundSpeed(computer.maxSpeed));
            case speed:
                return String.valueOf(FileUtil.roundSpeed(computer.lastSpeed));
            case distance:
                // pathLength is divided by 1000 and shown with one decimal. Locale.US keeps the
                // decimal point as a dot whatever the device locale, so 12345 gives "12.3".
                return String.format(Locale.US, "%.1f", computer.pathLength / 1000f);
            case trip_time:
                // The elapsed difference is divided by 1000 because formatDuration works in
                // seconds.
                return formatDuration((SystemTime.now() - computer.tripStartTime) / 1000);
            case movement_time:
                return formatDuration(computer.movementTime);
            case activity_time:
                return formatDuration(computer.activityTime);
            case clock:
                // getTimeFormat follows the device's 12- or 24-hour setting.
                return DateFormat.getTimeFormat(getContext()).format(SystemTime.now());
            default:
                return "";
        }
    }

    private static String formatDuration(long seconds) {
        // For 3725 s, hours are 3725 / 3600 = 1 and minutes are 3725 / 60 % 60 = 2, giving "1:02".
        // Leftover seconds are dropped, and hours do not wrap at 24.
        return String.format(Locale.US, "%d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = captionPaint.getFontSpacing() + valuePaint.getFontSpacing() + 2 * padding;
        // getDefaultSize fills whatever width the parent offers, while the height asks only for
        // the two text lines plus padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both paints align to CENTER, so the x computed below is the middle of column i.
        float column = getWidth() / 4f;
        float captionY = padding + captionPaint.getFontSpacing() - captionPaint.descent();
        // The value baseline sits one caption line plus one value line below the top padding.
        float valueY = padding + captionPaint.getFontSpacing() + valuePaint.getFontSpacing() - valuePaint.descent();
        for (int i = 0; i < 4; i++) {
            OnboardSlots slot = settings.getOnboardSlot(i);
            // A none slot leaves its column empty, and the other slots keep their positions.
            if (slot == OnboardSlots.none) {
                continue;
            }
            float x = column * i + column / 2;
            canvas.drawText(getCaption(slot), x, captionY, captionPaint);
            canvas.drawText(getValue(slot), x, valueY, valuePaint);
        }
    }
}
