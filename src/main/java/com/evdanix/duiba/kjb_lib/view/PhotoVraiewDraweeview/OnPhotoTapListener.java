package com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview;

import android.view.View;

/**
 * Receives a tap on the photo, with the tap's x and y.
 */
public interface OnPhotoTapListener {

    /**
     * 照片点击
     * @param view
     * @param x
     * @param y
     */
    void onPhotoTap(View view, float x, float y);
}
