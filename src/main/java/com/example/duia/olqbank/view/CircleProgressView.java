/*
 * Draws a 270-degree gauge that starts at the lower left and runs clockwise to the lower right,
 * leaving a gap at the bottom. A grey track is drawn first, then a coloured bar over it. The bar
 * covers the share value / maxValue of the track, capped at full. The rounded value is drawn in
 * the middle with "%" or the unit after it. Each setter redraws the view at once, and
 * setValueAnimated passes each frame through setValue.
 */
package com.example.duia.olqbank.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge: an arc filled to value of maxValue, with the value (and its unit, or "%" when showPCT)
 * written in the middle; setValueAnimated moves it there over a time.
 */
public class CircleProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;
    private float maxValue = 100;
    private String unit = "";
    private boolean showUnit;
    private boolean showPCT;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        // Stroke widths and the text size are in raw pixels, not dp.
        track.setStrokeWidth(12);
        track.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(12);
        bar.setColor(Color.rgb(0x2E, 0x9D, 0x5B));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(40);
        text.setColor(Color.DKGRAY);
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setShowPCT(boolean showPCT) {
        this.showPCT = showPCT;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setValueAnimated(float target, long duration) {
        // The animation starts from the value shown now, so a call made during an earlier
        // animation carries on from wherever that one had reached.
        ValueAnimator animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setValue, which both stores the value and redraws.
                setValue((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc path, so an inset of one full width keeps half a width
        // of margin and nothing is clipped at the edges.
        float inset = track.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 135, 270, false, track);
        // value 45 with maxValue 60 gives 0.75 of 270, a sweep of 202.5 degrees. A value above the
        // maximum is held to the full arc.
        canvas.drawArc(bounds, 135, 270 * Math.min(1f, value / maxValue), false, bar);
        // "%" takes precedence over the unit. The unit is only written when showUnit is set and
        // showPCT is not. 45.6 is written as "46".
        String label = Math.round(value) + (showPCT ? "%" : showUnit ? unit : "");
        // Moving the baseline down by a third of the text size places the digits near the vertical
        // centre.
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f + text.getTextSize() / 3, text);
    }
}
