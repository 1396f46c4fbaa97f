/*
 * Chooses the enter and exit animations for the next activity transition.
 */
package com.torvato.tv.utils;

import android.app.Activity;

/**
 * Transitions played when an activity is started or finished.
 */
public class BaseAnimation {

    public enum EFFECT_TYPE {
        TAB_DEAFULT, TAB_SLIDE
    }

    /**
     * Takes effect only right after startActivity or finish. TAB_SLIDE slides in from the left,
     * and any other value, including null, fades.
     */
    public static void setAnimationTransition(Activity activity, EFFECT_TYPE effect_type) {
        if (effect_type == EFFECT_TYPE.TAB_SLIDE) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
