/*
 * Shows pictures from the app's own resources in Fresco drawee views.
 */
package com.example.duia.olqbank.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Pictures of the app's own resources in Fresco views.
 */
public class ImageUtil {

    public static Uri getResUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    public static void showImage(Context context, SimpleDraweeView view, Uri uri, ScalingUtils.ScaleType scaleType) {
        // The scale type is set before the image is requested.
        view.getHierarchy().setActualImageScaleType(scaleType);
        view.setImageURI(uri);
    }
}
