package com.zenvevia;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows a ripple while its animation runs and hides it when the animation ends.
 */
public class RippleListener implements Animation.AnimationListener {
    private final View ripple;

    public RippleListener(View ripple) {
        this.ripple = ripple;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.ripple.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.ripple.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
