// Stand-in for shizhefei ViewPagerIndicator 1.x (com.shizhefei.view.indicator): a row of tabs that follows a pager.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {
    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item, boolean anim);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void setOnTransitionListener(OnTransitionListener listener);

    /** Told how far each tab is selected (0 to 1) as the pager moves between pages. */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
