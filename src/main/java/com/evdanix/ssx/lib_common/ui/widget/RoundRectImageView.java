/*
 * Draws an image view's content clipped to a rectangle with 6dp rounded corners. On each draw it
 * rebuilds one reused path to the view's current size, clips the canvas to it, then lets ImageView
 * draw the image inside the clip.
 */
package com.evdanix.ssx.lib_common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners (video covers).
 */
public class RoundRectImageView extends ImageView {
    private final Path clip = new Path();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is converted from dp each draw, e.g. at density 3 it is 18 pixels.
        float radius = 6 * getResources().getDisplayMetrics().density;
        // The path is kept between draws, so it is cleared first; otherwise each draw would add
        // another rectangle to it.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw, so that the image is drawn inside the rounded
        // shape.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
