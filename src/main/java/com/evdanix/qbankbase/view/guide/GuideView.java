/*
 * show() adds a translucent black full-window FrameLayout to the activity's decor view and, when
 * the builder has a component layout, places that layout beside the target by margins; dismiss()
 * removes the cover. The builder is read at show time. The cover field doubles as the shown flag,
 * so a second show() or dismiss() does nothing. The listener hears onShow after the cover is
 * attached and onDismiss after it is removed.
 */
package com.evdanix.qbankbase.view.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The guide's cover over the activity's window. A tap closes a cancelable guide; the cover takes
 * all touches unless the guide lets them through (outside).
 */
public class GuideView {
    private final GuideBuilder builder;
    /**
     * Starts from the builder's value; setCancelable() changes only this guide.
     */
    private boolean cancelable;
    private FrameLayout cover;

    GuideView(GuideBuilder builder) {
        this.builder = builder;
        this.cancelable = builder.cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        if (cover != null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        cover = new FrameLayout(activity);
        cover.setBackgroundColor(0xB3000000);
        cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && cancelable) {
                    dismiss();
                }
                // Returning true on down keeps the rest of the gesture here: with outside set, a
                // cancelable guide still takes the tap so the up can close it, while a
                // non-cancelable one returns false and lets the touch through.
                return !builder.outside || (cancelable && event.getAction() == MotionEvent.ACTION_DOWN);
            }
        });
        if (builder.component != null && builder.component.layout != 0) {
            View tip = LayoutInflater.from(activity).inflate(builder.component.layout, cover, false);
            int[] at = new int[2];
            // Without a target the tip is placed from the window's top-left corner; a target that
            // is not laid out yet has size 0.
            if (builder.target != null) {
                builder.target.getLocationInWindow(at);
            }
            GuideComponent c = builder.component;
            int targetHeight = builder.target == null ? 0 : builder.target.getHeight();
            int targetWidth = builder.target == null ? 0 : builder.target.getWidth();
            // Measured first for its own size, which placing it left of or above the target needs.
            tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // On the left and top sides an offset moves the tip further away from the target.
            lp.leftMargin = Math.max(0, c.position == 1 ? at[0] - tip.getMeasuredWidth() - (int) (c.offsetX * density)
                    : (c.position == 3 ? at[0] + targetWidth : at[0]) + (int) (c.offsetX * density));
            // Position 4, target at y 500 with height 80, offsetY 10 and density 2: 500 + 80 + 20
            // = 600; position 2 with a 150 px tip gives 500 - 150 - 20 = 330; negative results
            // clamp to 0.
            lp.topMargin = Math.max(0, c.position == 2 ? at[1] - tip.getMeasuredHeight() - (int) (c.offsetY * density)
                    : (c.position == 4 ? at[1] + targetHeight : at[1]) + (int) (c.offsetY * density));
            cover.addView(tip, lp);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(cover,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShow();
        }
    }

    public void dismiss() {
        if (cover == null) {
            return;
        }
        if (cover.getParent() != null) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        // Cleared before onDismiss, so the listener may show the guide again.
        cover = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }
}
