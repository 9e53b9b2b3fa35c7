/*
 * Builds one tab per page title of a ViewPager's adapter and draws a coloured bar under the tab of
 * the current page. setViewPager inflates the tabs from the layout and text id set by
 * setCustomTabView, so those ids and setDistributeEvenly must be set before it. Taps turn the
 * pager and are then reported. The pager's page-change callback moves the bar. TabStrip holds the
 * tabs, the paint, the bar's size and the selected index that all of these update.
 */
package com.evdanix.ssx.lib_common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a ViewPager, one per page title, with a strip under the selected tab. A tap selects
 * the page and is reported to the tab-click listener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface OnClickTabItemListener {
        void onClickTabItem(View view, int tabIndex);
    }

    /** The strip's width in percent of the tab and its height in pixels (MIN_VALUE: 3dp). */
    public static class DrawStripSpec {
        final int widthPercent;
        final int height;

        private DrawStripSpec(int widthPercent, int height) {
            this.widthPercent = widthPercent;
            this.height = height;
        }

        public static DrawStripSpec create(int widthPercent, int height) {
            return new DrawStripSpec(widthPercent, height);
        }
    }

    private final TabStrip strip;
    private int tabLayoutId;
    private int tabTextId;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private OnClickTabItemListener clickListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport makes the strip at least as wide as the scroll view, so weighted
        // tabs can share the whole width.
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabLayoutId = layoutResId;
        tabTextId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used, so at least one must be passed.
        strip.paint.setColor(colors[0]);
        strip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setStripSpec(DrawStripSpec spec) {
        strip.spec = spec;
        strip.invalidate();
    }

    public void setOnClickTabItemListener(OnClickTabItemListener listener) {
        this.clickListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs are always removed, so a null pager leaves an empty strip.
        strip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        // Page changes from swipes or taps move the bar by updating the strip's index and
        // redrawing.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                strip.selected = position;
                strip.invalidate();
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            // Inflating with the strip as parent but not attaching yields LinearLayout parameters,
            // which the weight code below casts to.
            View tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, strip, false);
            TextView title = tab.findViewById(tabTextId);
            title.setText(adapter.getPageTitle(i));
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning the pager fires onPageSelected, which moves the bar. The listener is
                    // called after that.
                    viewPager.setCurrentItem(index);
                    if (clickListener != null) {
                        clickListener.onClickTabItem(v, index);
                    }
                }
            });
            strip.addView(tab);
        }
        // The bar starts under the pager's current page.
        strip.selected = pager.getCurrentItem();
    }

    private static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        /**
         * Integer.MIN_VALUE stands for "no height given", which onDraw turns into 3dp.
         */
        DrawStripSpec spec = DrawStripSpec.create(100, Integer.MIN_VALUE);
        int selected;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default, so drawing must be enabled for the bar to
            // appear.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // getChildAt returns null for an index outside the children, e.g. before any tabs
            // exist, and then no bar is drawn.
            View tab = getChildAt(selected);
            if (tab == null) {
                return;
            }
            int height = spec.height == Integer.MIN_VALUE ? (int) (3 * getResources().getDisplayMetrics().density) : spec.height;
            // The inset is half of the unused width on each side, e.g. a 200px tab at 60% gives
            // 200*40/200 = 40px, so the bar is 120px wide.
            float inset = tab.getWidth() * (100 - spec.widthPercent) / 200f;
            // The bar sits at the strip's bottom edge, spanning from height pixels above it down
            // to the edge.
            canvas.drawRect(tab.getLeft() + inset, getHeight() - height, tab.getRight() - inset, getHeight(), paint);
        }
    }
}
