/*
 * Draws one line of text centred in a fixed box and reports that box as its intrinsic size, so
 * text layout reserves the space; alpha and colour filter are passed to the paint.
 */
package com.example.duia.olqbank.view.tiku_data_view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A label drawn in place of a picture the text names in brackets ("[名称]").
 */
public class TextDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private final String text;

    public TextDrawable(int width, int height, int textSize, String text) {
        this.width = width;
        this.height = height;
        this.text = text;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // Align.CENTER centres the text on x, and ascent is negative, so a baseline of (height -
        // ascent - descent) / 2 centres the glyphs vertically: height 40, ascent -12 and descent 3
        // give 24.5.
        canvas.drawText(text, width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
