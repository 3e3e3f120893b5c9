/*
 * Shows a permission row using the camera-type row layout. Its radio button and icon are hidden at
 * construction, and its name comes from XML attribute 0 if given. Afterwards callers set the name,
 * the mode text and the mode colour through the three setters.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemPermissionView extends RelativeLayout {

    public final TextView nameView;
    public final ImageView iconView;

    public final TextView modeView;
    public final RadioButton radioButton;

    public ItemPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.item_cam_type, this, false);
        this.nameView = contentView.findViewById(R.id.item_cam_type_name);
        this.iconView = contentView.findViewById(R.id.item_cam_icon);

        this.modeView = (TextView) contentView.findViewById(R.id.item_cam_notification_mode);
        this.radioButton = contentView.findViewById(R.id.radio_button);

        this.addView(contentView);

        // These two are hidden before the attributes are read, and nothing in this class shows
        // them again, so the row shows only the name and the mode.
        this.radioButton.setVisibility(GONE);
        this.iconView.setVisibility(GONE);

        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, Styleables.ItemPermissionView);
            String text = a.getString(0);
            if (text != null) {
                this.nameView.setText(text);
            }
            a.recycle();
        }
    }

    public void setText(String text) {
        this.nameView.setText(text);
    }

    public void setModeText(String text) {
        this.modeView.setText(text);
    }

    /**
     * setTextColor takes a colour value, not a resource id, so callers must pass a resolved ARGB
     * colour despite the parameter name.
     */
    public void setModeColor(int colorID) {
        this.modeView.setTextColor(colorID);
    }
}
