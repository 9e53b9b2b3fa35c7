package com.xn.lidroid.xutils.view;

/**
 * The kinds of resource ResLoader can load.
 */
public enum ResType {
    Animation, Boolean, Color, ColorStateList, Dimension, DimensionPixelOffset, DimensionPixelSize, Drawable,
    Integer, IntArray, Movie, String, StringArray, Text, TextArray, Xml
}
