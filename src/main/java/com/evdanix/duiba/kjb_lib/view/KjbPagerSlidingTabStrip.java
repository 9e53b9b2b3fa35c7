/*
 * A horizontally scrolling row of text tabs tied to a ViewPager. setViewPager builds one tab per
 * adapter page from its title, makes each tab's click call setCurrentItem, and registers a
 * listener that redraws on page selection. onDraw then paints an underline across the tabs and an
 * indicator under the current page's tab. Text colour and background are read only while tabs are
 * built, so they must be set before setViewPager; padding and shouldExpand rebuild the tabs, and
 * setTextSize updates them in place. Colour and height setters take effect at the next draw, since
 * they do not invalidate.
 */
package com.evdanix.duiba.kjb_lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签，点击切换，当前页下方画指示线
 */
public class KjbPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; child i is the TextView for page i, and onDraw and setTextSize
     * rely on that order and type.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;
    private int textColor = 0xff666666;
    private int indicatorColor = 0xff333333;
    private int dividerColor = 0x1a000000;
    /**
     * These sizes are raw pixels: heights are drawn up from the bottom edge, and textSize is
     * applied with COMPLEX_UNIT_PX, so 28 means 28px on every density.
     */
    private int underlineHeight = 2;
    private int indicatorHeight = 8;
    private int tabPadding = 24;
    private int tabBackground;
    private int textSize = 28;
    private boolean shouldExpand;

    public KjbPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the container to the strip's width when the tabs are
        // narrower, which lets weighted tabs share the full width when shouldExpand is on.
        setFillViewport(true);
        // HorizontalScrollView, as a ViewGroup, skips onDraw by default; clearing this flag makes
        // the underline and indicator get drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Removes the listener from the previously bound pager, so rebinding, including the
        // rebinds from setShouldExpand and setTabPaddingLeftRight, does not stack listeners.
        if (this.pager != null && pageListener != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only redraws: the indicator moves when a page is selected rather than following
                // the swipe, and the strip does not scroll to bring the selected tab into view.
                invalidate();
            }
        };
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // A pager without an adapter gets no tabs; the tab count is taken now, so a later change
        // in page count needs another setViewPager call.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    KjbPagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // With shouldExpand each tab gets width 0 and weight 1, so all tabs share the width
            // equally; otherwise each is as wide as its text plus padding, and the strip scrolls
            // when they overflow.
            tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            setViewPager(pager);
        }
    }

    public void setTabPaddingLeftRight(int padding) {
        this.tabPadding = padding;
        if (pager != null) {
            setViewPager(pager);
        }
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Casts every child to TextView, which holds because setViewPager is the only place that
        // adds children.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before a pager is bound or while it has no pages.
        if (pager == null || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(dividerColor);
        // Coordinates come from tabsContainer and its children, which begin at the scroll view's
        // left edge, so the underline spans all the tabs, including any scrolled out of view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        // Clamps to the last tab: if 5 tabs were built and the current item is now 6, the
        // indicator goes under tab 4.
        View current = tabsContainer.getChildAt(Math.min(pager.getCurrentItem(), tabsContainer.getChildCount() - 1));
        paint.setColor(indicatorColor);
        canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, paint);
    }
}
