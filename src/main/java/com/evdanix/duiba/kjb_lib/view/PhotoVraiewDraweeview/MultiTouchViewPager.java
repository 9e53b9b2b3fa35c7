/*
 * A ViewPager whose touch handlers catch IllegalArgumentException thrown by the superclass during
 * multi-touch gestures and treat the event as unhandled, so the exception does not escape.
 */
package com.evdanix.duiba.kjb_lib.view.PhotoVraiewDraweeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 多点触控时不因 ViewPager 的 pointerIndex 越界而崩溃
 */
public class MultiTouchViewPager extends ViewPager {

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false here leaves the event to the child views, while false from
            // onTouchEvent means the pager receives no more events of that gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
