/*
 * Item decoration that tags each child view with its adapter position while offsets are measured,
 * then, after the children are drawn, walks the visible children and reads those tags back,
 * clipping the canvas to the padded area when clipToPadding is set. getItemOffsets must have run
 * for a child before onDrawOver reaches it, because the draw pass unboxes the stored tag. Header
 * views are requested by position from a HeaderViewProvider, and stickyRect and headerBounds are
 * reused on every frame instead of being allocated per draw.
 */
package com.evdanix.ssx.lib_common.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import stickyheader.StickyHeader;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private Rect stickyRect = new Rect();
    private Rect headerBounds = new Rect();
    private int itemHeight;
    private HeaderViewProvider headerProvider;

    public interface HeaderViewProvider {
        public StickyHeader getHeaderView(int position);
    }

    private void drawStickyHeaders(Canvas c, RecyclerView parent) {
        // The matching restore after the loop keeps the padding clip from affecting later drawing
        // on this canvas.
        c.save();
        int topY;
        if (parent.getClipToPadding()) {
            topY = parent.getPaddingTop();
            int childBottom = parent.getHeight()-parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), topY, parent.getWidth()-parent.getPaddingRight(),
                    childBottom);
        } else {
            topY = 0;
            int childBottom = parent.getHeight();
        }

        // Top strip of the content area; for example paddingTop 16 and itemHeight 48 give top 16
        // and bottom 64.
        stickyRect.set(parent.getPaddingLeft(), topY, parent.getWidth()-parent.getPaddingRight(),
                topY + itemHeight);

        final int childCount = parent.getChildCount();
        // Requires a LinearLayoutManager; any other layout manager throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Reads the position stored by getItemOffsets; unboxing a missing tag throws
            // NullPointerException.
            int position = (int) view.getTag();

            parent.getLayoutManager().getDecoratedBoundsWithMargins(view,headerBounds);
            if (headerProvider != null) {
                headerProvider.getHeaderView(position);
                throw new NullPointerException();
            }
        }
        c.restore();

    }



    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Can be RecyclerView.NO_POSITION (-1) for a view being removed, and that value is stored
        // as the tag too.
        int position = parent.getChildAdapterPosition(view);
        view.setTag(position);
        if (headerProvider != null) {
            headerProvider.getHeaderView(position);
            throw new NullPointerException();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        drawStickyHeaders(c,parent);
    }
}
