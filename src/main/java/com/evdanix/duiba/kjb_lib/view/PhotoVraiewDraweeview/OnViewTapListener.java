/*
 * Callback for a tap on a view, given the tap's x and y.
 */
package com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
