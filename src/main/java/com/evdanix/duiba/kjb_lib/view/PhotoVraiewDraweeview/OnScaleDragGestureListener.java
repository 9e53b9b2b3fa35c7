/*
 * Callbacks for drag deltas, flings with start point and velocity, scaling about a focus, and the
 * end of a scale.
 */
package com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview;

public interface OnScaleDragGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
    void onScaleEnd();
}
