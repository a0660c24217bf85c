/*
 * Builds the alpha animation used for fragment transitions: entering fades from fully transparent
 * to opaque, leaving fades the other way, and both run for the given number of milliseconds.
 */
package com.evvenix.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fragment transitions.
 */
public class FragmentAnimationUtils {

    /**
     * The fade a fragment shows or hides with (type 3, the one the app uses), over duration ms.
     */
    public static Animation createAnimation(int type, boolean enter, long duration) {
        Animation animation = enter ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        return animation;
    }
}
