/*
 * Loads an Android resource of the requested ResType through the context's Resources, or through
 * AnimationUtils for animations. The result comes back as a plain Object, so callers must cast it
 * to the type that matches the ResType they asked for.
 */
package com.xn.lidroid.xutils.view;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {
    public static Object loadRes(ResType resType, Context context, int resId) {
        // A null context or an id below 1 returns null at once, without touching Resources.
        if (context != null && resId >= 1) {
            switch (resType) {
                case Color:
                    // Colors, booleans, dimensions and integers come back boxed, for example an
                    // Integer for Color or a Float for Dimension.
                    return context.getResources().getColor(resId);
                case Drawable:
                    return context.getResources().getDrawable(resId);
                case String:
                    return context.getResources().getString(resId);
                case Boolean:
                    return context.getResources().getBoolean(resId);
                case Dimension:
                    return context.getResources().getDimension(resId);
                case DimensionPixelOffset:
                    return context.getResources().getDimensionPixelOffset(resId);
                case DimensionPixelSize:
                    return context.getResources().getDimensionPixelSize(resId);
                case IntArray:
                    return context.getResources().getIntArray(resId);
                case Integer:
                    return context.getResources().getInteger(resId);
                case Movie:
                    return context.getResources().getMovie(resId);
                case StringArray:
                    return context.getResources().getStringArray(resId);
                case Text:
                    return context.getResources().getText(resId);
                case TextArray:
                    return context.getResources().getTextArray(resId);
                case ColorStateList:
                    return context.getResources().getColorStateList(resId);
                case Xml:
                    return context.getResources().getXml(resId);
                // Animation is the only case not read from Resources; AnimationUtils inflates it
                // from the context.
                case Animation:
                    return AnimationUtils.loadAnimation(context, resId);
                // Any ResType not matched above also yields null.
                default:
                    return null;
            }
        }
        return null;
    }
}
