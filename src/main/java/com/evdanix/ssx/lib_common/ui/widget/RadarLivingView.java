/*
 * Draws a red circle that grows and fades in a loop. start creates a ValueAnimator whose updates
 * store a fraction and redraw; stop cancels it and resets the fraction.
 */
package com.evdanix.ssx.lib_common.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pulsing "live now" mark: a ring that grows and fades while started.
 */
public class RadarLivingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public RadarLivingView(Context context) {
        super(context);
    }

    public RadarLivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // A second start while running does nothing, so only one animator drives the view.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // With fraction 0 the radius is 0, so the redraw after stop shows no ring.
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.RED);
        // Alpha falls as the ring grows: at fraction 0.5 the alpha is 127 and the radius is half
        // its maximum.
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * fraction, paint);
    }
}
