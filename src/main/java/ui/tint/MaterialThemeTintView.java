/*
 * Radio button that, when asked, tints its button with colors taken from the current Material
 * theme, building a four-state ColorStateList once and reusing it. Turning the option off clears
 * the tint, and attaching to a window reapplies it if the flag is on but no tint is set.
 */
package ui.tint;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

import androidx.appcompat.widget.AppCompatRadioButton;

public final class MaterialThemeTintView extends AppCompatRadioButton {
    /**
     * ColorStateList returns the color of the first row that matches, so the order matters; a
     * negated attribute means that state must be absent. Row i pairs with colors[i].
     */
    public static final int[][] stateSpecs = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Built lazily on first use and then kept, so later theme changes do not reach an existing
     * instance.
     */
    public ColorStateList tintList;
    public boolean useThemeColors;

    public MaterialThemeTintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reapply the theme tint if it was requested but no button tint list is set yet.
        if (useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useThemeColors) {
        this.useThemeColors = useThemeColors;
        if (useThemeColors) {
            // Enabling installs the cached theme list, building it if needed.
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes any tint, not only one this class set.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int[] colors = new int[stateSpecs.length];
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            // MaterialColors.layer composites the second color over the surface at the given
            // alpha; at 1f the enabled, checked state shows the full activated color.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            // Enabled but unchecked shows on-surface at 54 percent over surface, softer than the
            // checked state.
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            // Both disabled states use 38 percent on-surface, so checked and unchecked look the
            // same when disabled.
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            tintList = new ColorStateList(stateSpecs, colors);
        }
        return tintList;
    }
}
