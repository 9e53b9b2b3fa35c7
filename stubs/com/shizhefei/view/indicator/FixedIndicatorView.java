// Stand-in for shizhefei ViewPagerIndicator 1.x (com.shizhefei.view.indicator): tabs that share the row's width equally.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private OnTransitionListener transitionListener;

    public FixedIndicatorView(Context context) {
        super(context);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No click listener is put on the tabs, so a tap neither selects a tab nor moves the
            // pager, unlike the library's FixedIndicatorView; setCurrentItem also ignores anim.
            addView(adapter.getView(i, null, this), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (item < 0 || item >= getChildCount()) return;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
    }

    /** As the pager moves from position towards position + 1, the first tab fades out as the next comes in. */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (transitionListener == null) return;
        View current = getChildAt(position);
        if (current != null) transitionListener.onTransition(current, position, 1 - positionOffset);
        View next = getChildAt(position + 1);
        if (next != null && positionOffset > 0) transitionListener.onTransition(next, position + 1, positionOffset);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
    }
}
