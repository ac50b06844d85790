/*
 * Builds a short press animation for views.
 */
package com.dormelin.weeye.util;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class AnimationUtils {

    /** A short press effect: the view shrinks a little and comes back. */
    public static AnimationSet getScaleAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation shrink = new ScaleAnimation(1f, 0.92f, 1f, 0.92f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(100);
        // Applied after the shrink, 1/0.92 undoes the 0.92 scale, so the view ends at its own
        // size. It starts at 100 ms, for 200 ms in all.
        ScaleAnimation grow = new ScaleAnimation(1f, 1f / 0.92f, 1f, 1f / 0.92f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setStartOffset(100);
        grow.setDuration(100);
        set.addAnimation(shrink);
        set.addAnimation(grow);
        return set;
    }
}
