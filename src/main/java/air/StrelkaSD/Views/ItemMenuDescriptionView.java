/*
 * Builds a menu row from a layout and fills its title, description and icon from XML attributes.
 * It also sets which divider lines and badges show. The constructor does all of this set-up once.
 * Afterwards callers change the texts through the setters, swap the full top line for the middle
 * one with showTopMiddleLine, or switch the row to its pro state with lock.
 */
package air.StrelkaSD.Views;

import app.ui.Styleables;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemMenuDescriptionView extends RelativeLayout {

    public final View contentView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final LinearLayout topLine;
    public final LinearLayout bottomLine;
    public final LinearLayout topMiddleLine;
    public final ImageView iconView;
    public final View badgeView;
    public final ImageView proBadgeView;
    public final ImageView arrowView;

    public ItemMenuDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as parent but without attaching gives the layout's root
        // RelativeLayout params, and addView then attaches it exactly once.
        this.contentView = inflater.inflate(R.layout.item_menu_description, this, false);
        this.addView(this.contentView);

        this.titleView = this.contentView.findViewById(R.id.item_title);
        this.descriptionView = this.contentView.findViewById(R.id.item_description);
        this.topLine = this.contentView.findViewById(R.id.item_line_top);
        this.bottomLine = this.contentView.findViewById(R.id.item_line_bottom);
        this.topMiddleLine = this.contentView.findViewById(R.id.item_line_top_middle);
        this.iconView = this.contentView.findViewById(R.id.item_icon);
        this.badgeView = this.contentView.findViewById(R.id.badge);
        this.proBadgeView = this.contentView.findViewById(R.id.item_pro_badge);
        this.arrowView = this.contentView.findViewById(R.id.item_arrow);

        // Читаем атрибуты
        if (attrs != null) {
            // With no attributes, as when built from code, nothing below runs, so no child is
            // hidden. The indices read here must match the order of the
            // Styleables.ItemMenuDescriptionView array.
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, Styleables.ItemMenuDescriptionView);
            String title = a.getString(6);
            if (title != null) {
                this.setItemTitle(title);
            }
            String description = a.getString(1);
            if (description != null) {
                this.setItemDescription(description);
            } else {
                // A missing description hides its text view, so the title stands alone in the row.
                this.descriptionView.setVisibility(View.GONE);
            }
            Drawable icon = a.getDrawable(2);
            if (icon != null) {
                this.iconView.setBackground(icon);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
            // Flag 3 defaults to false, so a row shows its bottom line only when the XML asks for
            // it.
            if (!a.getBoolean(3, false)) {
                this.bottomLine.setVisibility(View.GONE);
            }
            // Flag 4 picks one of the two top lines: false hides the full line, true hides the
            // middle one, so exactly one of them stays visible.
            if (!a.getBoolean(4, false)) {
                this.topLine.setVisibility(View.GONE);
            } else {
                this.topMiddleLine.setVisibility(View.GONE);
            }
            if (a.getBoolean(0, false)) {
                this.badgeView.setVisibility(View.VISIBLE);
            } else {
                this.badgeView.setVisibility(View.GONE);
            }
            // The attribute is read, but the pro badge always starts hidden
            a.getBoolean(5, false);
            this.proBadgeView.setVisibility(View.GONE);
            // The TypedArray has to be recycled after its last read, and nothing reads it later.
            a.recycle();
        }
    }

    public void setItemTitle(String title) {
        this.titleView.setText(title);
    }

    public void setItemDescription(String description) {
        this.descriptionView.setText(description);
    }

    /**
     * Hides the full top line as well, so it also undoes the constructor's choice when flag 4 was
     * true.
     */
    public final void showTopMiddleLine() {
        this.topLine.setVisibility(GONE);
        this.topMiddleLine.setVisibility(VISIBLE);
    }

    /**
     * Shows the pro badge in place of the icon and arrow. Nothing in this class shows those two
     * again.
     */
    public final void lock() {
        this.proBadgeView.setVisibility(View.VISIBLE);
        this.iconView.setVisibility(View.GONE);
        this.arrowView.setVisibility(View.GONE);
    }
}
