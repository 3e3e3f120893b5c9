package ui;

import air.StrelkaSD.MainActivity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The end of the camera buttons' fades: kind 0 (the slow fade after the camera is passed) swaps
 * them back to the main buttons, kind 1 (the cross-fade) hides them.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final MainActivity activity;
    public final int kind;

    public AnimationEndListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 0) {
            activity.crossfadeActiveCamButtons();
        } else {
            activity.activeCamButtons.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
