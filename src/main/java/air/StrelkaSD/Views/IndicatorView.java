/*
 * Draws a rounded box filled with the colour a subclass passes in, with two white text lines
 * inside. setTexts stores both lines and asks for a new layout and a redraw. onMeasure then sizes
 * the box to the wider line, and onDraw places the two baselines.
 */
package air.StrelkaSD.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small box on the driving screen with a caption line above a value line, drawn on the canvas.
 * NearestTruckCamView and NearestBumpView set the two texts.
 */
public abstract class IndicatorView extends View {
    public final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float padding;
    public String caption = "";
    public String value = "";

    public IndicatorView(Context context, AttributeSet attrs, int boxColor) {
        super(context, attrs);
        // Six dp in pixels; onDraw also uses it as the corner radius of the box.
        padding = 6 * getResources().getDisplayMetrics().density;
        boxPaint.setColor(boxColor);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets both lines; the box grows or shrinks to fit them. */
    public void setTexts(String caption, String value) {
        this.caption = caption;
        this.value = value;
        // The size depends on the texts, so invalidate alone would redraw at the old size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a caption 60 px wide, a value 40 px wide and a density of 2, padding is 12 px and
        // the width is 60 + 24 = 84.
        float width = Math.max(textPaint.measureText(caption), textPaint.measureText(value)) + 2 * padding;
        float height = 2 * textPaint.getFontSpacing() + 2 * padding;
        // resolveSize lets an exact or at-most spec from the parent override the wanted size.
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec), resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), padding, padding, boxPaint);
        float line = textPaint.getFontSpacing();
        // Subtracting descent puts each baseline so that descenders end at the bottom of their
        // line band.
        canvas.drawText(caption, padding, padding + line - textPaint.descent(), textPaint);
        canvas.drawText(value, padding, padding + 2 * line - textPaint.descent(), textPaint);
    }
}
