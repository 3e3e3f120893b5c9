package messagebar;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Material's snackbar on a content layout that the caller inflates, as Snackbar.make does: the
 * main screen sets its text, colour and duration on the fields, then shows it.
 */
public final class MessageBar extends BaseTransientBottomBar<MessageBar> {

    /** A theme that sets both styles gets Material's content layout, else the design one. */
    public static final int[] contentStyleAttrs = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    /** The bar's frame; its first child is the content. */
    public final ViewGroup view;
    /** One of Snackbar's LENGTH_* durations. */
    public int duration;

    public MessageBar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        view = (ViewGroup) getView();
    }

    @Override
    public void show() {
        setDuration(duration);
        super.show();
    }
}
