/*
 * List row for a camera type with a name, a notification-mode text, an icon and a radio button.
 * Both constructors inflate the same layout through initViews. Only the XML constructor passes
 * attributes, which can preset the title, the checked state and the icon. setSelected ties the
 * icon's alpha to the radio state: full when selected and half otherwise.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import geo.GeoUtils;

public class ItemCamType extends RelativeLayout {
    public TextView nameText;
    public TextView notificationModeText;
    public ImageView icon;
    public RadioButton radioButton;

    public ItemCamType(Context context) {
        super(context);
        initViews(null);
    }

    public ItemCamType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    /**
     * Assigns every view field, so it must run before any setter.
     */
    public final void initViews(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.item_cam_type, this, false);

        nameText = (TextView) rootView.findViewById(R.id.item_cam_type_name);
        icon = (ImageView) rootView.findViewById(R.id.item_cam_icon);
        notificationModeText = (TextView) rootView.findViewById(R.id.item_cam_notification_mode);
        radioButton = (RadioButton) rootView.findViewById(R.id.radio_button);
        addView(rootView);

        // Rows built in code get only the layout's defaults.
        if (attrs == null) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.itemCamType);

        // attribute indices: 0 drawable, 1 title, 2 checked
        String title = a.getString(1);
        if(title != null) {
            nameText.setText(title);
        }

        boolean checked = a.getBoolean(2, false);
        radioButton.setChecked(checked);

        Drawable drawable = a.getDrawable(0);
        if(drawable != null) {
            icon.setImageDrawable(drawable);
            // Only the checked case sets alpha here; an unchecked row keeps the layout's alpha
            // until setSelected runs.
            if(radioButton.isChecked()) {
                icon.setAlpha(1.0f);
            }
        } else {
            // With no drawable attribute the icon is removed from the layout, and setImage later
            // does not make it visible again.
            icon.setVisibility(GONE);
        }

        // The TypedArray must be returned after the last read and not used afterward.
        a.recycle();
    }

    @Override
    public void setSelected(boolean bool) {
        radioButton.setChecked(bool);
        icon.setAlpha(bool ? 1.0f : 0.5f);
    }

    public void setItemNotificationModeColor(int color) {
        notificationModeText.setTextColor(color);
    }

    public void setNotificationModeText(String text) {
        notificationModeText.setText(text);
    }

    public void setText(String text) {
        nameText.setText(text);
    }

    public void setImage(int id) {
        // A null drawable keeps the current image.
        Drawable drawable = GeoUtils.getDrawable(getContext(), id);
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }
    }
}
