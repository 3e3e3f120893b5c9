/*
 * Shows a group heading for a menu: the constructor inflates a one-text layout into this
 * LinearLayout and puts the string from attribute 0 into it, if the XML gives one.
 */
package air.StrelkaSD.Views;

import app.ui.Styleables;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemMenuGroupTitle extends LinearLayout {

    public final View contentView;
    public final TextView titleView;

    public ItemMenuGroupTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added, so the layout root gets LinearLayout params
        // from this parent.
        this.contentView = inflater.inflate(R.layout.item_menu_group_title, this, false);
        this.addView(this.contentView);

        this.titleView = this.contentView.findViewById(R.id.item_menu_group_title);

        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, Styleables.ItemMenuGroupTitle);
            String title = a.getString(0);
            if (title != null) {
                this.titleView.setText(title);
            }
            // The TypedArray has to be recycled once the title is read.
            a.recycle();
        }
    }
}
