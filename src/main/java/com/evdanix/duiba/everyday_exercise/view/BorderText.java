/*
 * Draws a one-pixel light gray line along the bottom edge of an ordinary TextView, painted after
 * and therefore over the text.
 */
package com.evdanix.duiba.everyday_exercise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带下边线的文字（日历的年月标题）
 */
public class BorderText extends TextView {

    private final Paint paint = new Paint();

    public BorderText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffe5e5e5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using height-1 keeps the line inside the view's bounds; at a height of 40 it lands on
        // row 39.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
