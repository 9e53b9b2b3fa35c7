/*
 * Draws a solid line after each visible child of a RecyclerView. getItemOffsets reserves thickness
 * pixels below each item when orientation is 1, or to its right otherwise, and onDraw fills that
 * reserved strip with the paint's colour. Any orientation other than 1 is treated as horizontal.
 */
package com.evdanix.ssx.lib_common.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A coloured line of a given thickness between the rows of a vertical (1) or horizontal list.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int thickness;
    private final Paint paint = new Paint();

    public ColorDividerDecoration(int orientation, int color, int thickness) {
        this.orientation = orientation;
        this.thickness = thickness;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the trailing edge is set, so the last item also gets a gap after it.
        if (orientation == 1) {
            outRect.bottom = thickness;
        } else {
            outRect.right = thickness;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                // With thickness 2 and a child whose bottom is 100, the strip covers y 100 to 102
                // across the child's width, which is the gap reserved in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + thickness, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + thickness, child.getBottom(), paint);
            }
        }
    }
}
