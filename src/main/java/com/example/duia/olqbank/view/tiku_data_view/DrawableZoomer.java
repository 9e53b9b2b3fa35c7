package com.example.duia.olqbank.view.tiku_data_view;

import android.graphics.drawable.Drawable;

/**
 * Scales a picture to a width, keeping its proportions.
 */
public class DrawableZoomer {

    public static Drawable zoomDrawableByWidth(Drawable drawable, int width) {
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        drawable.setBounds(0, 0, width, drawable.getIntrinsicHeight() * width / w);
        return drawable;
    }
}
