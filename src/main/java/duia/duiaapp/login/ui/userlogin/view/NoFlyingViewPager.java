/*
 * Swipe gestures reach the ViewPager only while canScroll is true, and canScroll starts out false.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager the user can't swipe while scrolling is off; the code moves it.
 */
public class NoFlyingViewPager extends ViewPager {
    private boolean canScroll;

    public NoFlyingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods leaves touches to the child views while swiping
        // is off. setCurrentItem is not affected.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
