/*
 * Offers two ways to put a resource image into a SimpleDraweeView; each does nothing when the view
 * is null.
 */
package com.evdanix.tool_core.helper;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows the app's image resources in Fresco views (animated ones play).
 */
public class ImageHelper {

    public static void showImageResource(SimpleDraweeView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void showImage(SimpleDraweeView view, int resId) {
        if (view != null) {
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res:///" + resId))
                    .setAutoPlayAnimations(true)
                    .setOldController(view.getController())
                    .build());
        }
    }
}
