/*
 * Builds a rounded GradientDrawable from fill colour, border colour and width, and radius by
 * passing them to DrawableFactory.
 */
package com.evdanix.ssx.lib_common.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded backgrounds (DrawableFactory's shapes).
 */
public class ShapeUtils {

    public static GradientDrawable createBackground(int backgroundColor, int borderColor, int borderWidth, float radius) {
        return DrawableFactory.createRoundedShape(backgroundColor, borderColor, borderWidth, radius);
    }
}
