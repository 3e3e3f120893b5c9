package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The speedometer mode: the speed as a number in the middle of a dial whose arc fills up to
 * MAX_SPEED, in the HUD colour, or red while over the limit. The average speed shows below the
 * number when the caller makes averageView visible.
 */
public class SpeedometerView extends FrameLayout {
    /** The speed that fills the whole arc. */
    public static final int MAX_SPEED = 200;
    /** The HUD colours by the setting's value 1-10 (index 0 is unused). */
    public static final int[] COLORS = {0, R.color.hudGreen, R.color.hudOrange, R.color.hudRed, R.color.hudPink,
            R.color.hudCyan, R.color.hudBlue, R.color.hudMagenta, R.color.hudWhite, R.color.hudEmerald, R.color.hudFireRed};

    public final TextView speedText;
    public final TextView averageView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public short speed;
    public int color;
    public boolean overSpeeding;

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        color = ContextCompat.getColor(context, R.color.hudGreen);

        speedText = new TextView(context);
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 96);
        speedText.setTypeface(Typeface.DEFAULT_BOLD);
        speedText.setTextColor(color);
        speedText.setText("0");
        addView(speedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        averageView = new TextView(context);
        averageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        averageView.setTextColor(Color.WHITE);
        averageView.setVisibility(View.GONE);
        LayoutParams averageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        averageParams.topMargin = (int) (140 * getResources().getDisplayMetrics().density);
        addView(averageView, averageParams);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSpeed(short speed) {
        this.speed = speed;
        speedText.setText(String.valueOf(speed));
        invalidate();
    }

    public void setAverageSpeed(short averageSpeed) {
        averageView.setText(String.valueOf(averageSpeed));
    }

    /** Values outside 1-10 keep the colour shown before. */
    public void setColor(byte hudColor) {
        if (hudColor < 1 || hudColor >= COLORS.length) {
            return;
        }
        int newColor = ContextCompat.getColor(getContext(), COLORS[hudColor]);
        if (newColor != color) {
            color = newColor;
            speedText.setTextColor(color);
            invalidate();
        }
    }

    public void setOverSpeeding(boolean overSpeeding) {
        this.overSpeeding = overSpeeding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 12 * getResources().getDisplayMetrics().density;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        arcBounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setStrokeWidth(stroke);
        // The dial opens at the bottom: 270 degrees from lower left to lower right.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorLightGray));
        paint.setAlpha(60);
        canvas.drawArc(arcBounds, 135, 270, false, paint);
        paint.setColor(overSpeeding ? ContextCompat.getColor(getContext(), R.color.colorRed) : color);
        canvas.drawArc(arcBounds, 135, 270f * Math.max(0, Math.min(speed, MAX_SPEED)) / MAX_SPEED, false, paint);
    }
}
