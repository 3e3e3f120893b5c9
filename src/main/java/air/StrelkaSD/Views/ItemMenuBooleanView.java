/*
 * Settings row with a title, a description, a toggle switch, a pro badge and three divider lines.
 * XML attributes fill in the texts and choose which dividers stay visible. lock later swaps the
 * switch for the badge.
 */
package air.StrelkaSD.Views;

import app.ui.Styleables;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

public class ItemMenuBooleanView extends RelativeLayout {
    public final LinearLayout lineTop;
    public final LinearLayout lineTopMiddle;
    public final LinearLayout lineBottom;
    public final Switch toggleSwitch;
    public final TextView descriptionText;
    public final TextView titleText;
    public final ImageView proBadge;
    public final View rootView;

    public ItemMenuBooleanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.item_menu_boolean, this, false);
        titleText = (TextView) rootView.findViewById(R.id.item_title);
        descriptionText = (TextView) rootView.findViewById(R.id.item_description);
        lineTop = (LinearLayout) rootView.findViewById(R.id.item_line_top);
        lineBottom = (LinearLayout) rootView.findViewById(R.id.item_line_bottom);
        lineTopMiddle = (LinearLayout) rootView.findViewById(R.id.item_line_top_middle);
        proBadge = (ImageView) rootView.findViewById(R.id.item_pro_badge);
        toggleSwitch = (Switch) rootView.findViewById(R.id.btn_switch);

        addView(rootView);

        // Without attributes, the texts, lines and badge keep the layout's defaults.
        if(attrs == null) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.itemMenuBoolean);

        // attribute indices: 1 description, 3 bottom line, 4 middle line, 5 pro badge, 6 title
        String title = a.getString(6);
        if(title != null) {
            titleText.setText(title);
        }

        String description = a.getString(1);
        if(description != null) {
            descriptionText.setText(description);
        }

        boolean lineBottomVisible = a.getBoolean(3, false);
        // The bottom line is hidden unless the attribute is true, since the default is false.
        if (!lineBottomVisible) {
            lineBottom.setVisibility(GONE);
        }

        boolean middleLineVisible = a.getBoolean(4, false);
        // Exactly one of the two top lines is hidden: the middle one when the attribute is true,
        // the top one otherwise. The other line keeps the layout's visibility.
        LinearLayout line = middleLineVisible ? lineTopMiddle : lineTop;
        line.setVisibility(GONE);

        // The badge always starts hidden; only lock() makes it visible.
        proBadge.setVisibility(GONE);

        // The TypedArray is returned after the last read and must not be used afterward.
        a.recycle();
    }

    /**
     * No method in this class reverses this, so once called the switch stays GONE and the badge
     * stays visible.
     */
    public final void lock() {
        proBadge.setVisibility(VISIBLE);
        toggleSwitch.setVisibility(GONE);
    }

    public void setItemTitle(String title) {
        titleText.setText(title);
    }

    public void setItemDescription(String description) {
        descriptionText.setText(description);
    }
}
