/*
 * Callback reporting a scale factor together with the focal point of the scale.
 */
package com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview;

public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
