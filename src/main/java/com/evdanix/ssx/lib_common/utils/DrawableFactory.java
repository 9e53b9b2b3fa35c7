/*
 * Builds drawables in code. It makes state-list selectors that switch between two drawables on the
 * pressed or selected state. It also makes rectangle GradientDrawables with a fill, a border and
 * either one corner radius or per-corner radii. Each call returns a new instance.
 */
package com.evdanix.ssx.lib_common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {

    /**
     * 生成一个带点击效果的图片背景
     *
     * @param drawablePressed 按下状态资源
     * @param drawableNormal 正常状态资源
     */
    public static Drawable createPressedSelector(Drawable drawablePressed, Drawable drawableNormal) {

        StateListDrawable sld = new StateListDrawable();

        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state. The normal drawable must therefore be added after the specific one.
        sld.addState(new int[] { android.R.attr.state_pressed }, drawablePressed);
        sld.addState(new int[] {}, drawableNormal);

        // Fades over 500 ms in each direction when switching; the selected selector below has no
        // fade.
        sld.setEnterFadeDuration(500);
        sld.setExitFadeDuration(500);

        return sld;
    }

    public static Drawable createSelectedSelector(Drawable drawableSelected, Drawable drawableNormal) {

        StateListDrawable sld = new StateListDrawable();

        sld.addState(new int[] { android.R.attr.state_selected }, drawableSelected);
        sld.addState(new int[] {}, drawableNormal);

        return sld;
    }

    public static GradientDrawable createRoundedShape(int backgroundColor, int borderColor,
            int borderWidth, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(borderWidth, borderColor);

        return gradientDrawable;
    }

    public static GradientDrawable createRadiiShape(int backgroundColor, int borderColor,
            int borderWidth, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable expects eight values here: an x and y radius for each corner, clockwise
        // from top-left.
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(borderWidth, borderColor);

        return gradientDrawable;
    }

}
