/*
 * Builds a row of TextView tabs from the ViewPager adapter's titles inside a horizontal scroll,
 * and paints an underline, dividers and an indicator under them. setViewPager installs the pager
 * listener, which stores the page and scroll offset, redraws, then forwards each event to the
 * delegate; onDraw reads that state to slide the indicator between tabs. The padding, text size
 * and text colour setters change the existing tabs and the fields used by the next rebuild, while
 * the paint setters only redraw. setViewPager must come before notifyDataSetChanged, which reads
 * the pager's adapter.
 */
package com.evdanix.qbank.question_bank.view;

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
 * Tabs for a ViewPager, one per page title, with an indicator under the current tab. It takes the pager's page
 * change listener and hands every event on to the one given with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * Written by the pager listener and by notifyDataSetChanged, read by onDraw to place the
     * indicator.
     */
    private int currentPosition;
    /**
     * Fraction of the way from currentPosition to the next tab, reset to 0 once a page is
     * selected.
     */
    private float currentOffset;
    private boolean shouldExpand;
    /**
     * Pixels on each side of every tab's text.
     */
    private int tabPadding = 24;
    private int indicatorHeight = 8;
    /**
     * Applied in pixels, not sp.
     */
    private int textSize = 12;
    private int underlineHeight;
    private final Paint underlinePaint = new Paint();
    /**
     * Once true, setIndicatorColor stops recolouring the underline.
     */
    private boolean underlineColorSet;
    private final Paint dividerPaint = new Paint();
    private int dividerPadding;
    private int textColor = 0xFF333333;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the visible width so expanded tabs can share it by weight.
        setFillViewport(true);
        // Without this the scroll view would skip onDraw and no indicator would appear.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorPaint.setColor(0xFF45C17B);
        underlinePaint.setColor(0xFF45C17B);
        // Fully transparent, so dividers are drawn but unseen until setDividerColor.
        dividerPaint.setColor(0x00000000);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already set on the pager; other code that needs page events should
        // use setOnPageChangeListener.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                invalidate();
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Builds one tab per page of the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // The pager needs an adapter here; zero pages leave no tabs, and onDraw then draws
        // nothing.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(textColor);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting the page comes back through onPageSelected, which moves the
                    // indicator.
                    pager.setCurrentItem(position);
                }
            });
            // Expanded tabs get zero width and equal weight; otherwise each tab is as wide as its
            // text.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before a pager is set, the flag only affects the first build.
        if (pager != null) notifyDataSetChanged();
    }

    public void setTabPaddingLeftRight(int padding) {
        tabPadding = padding;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setPadding(padding, 0, padding, 0);
        }
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        if (!underlineColorSet) underlinePaint.setColor(color);
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    /** A line across the whole strip under the tabs, in the indicator's colour (or the underline colour once set). */
    public void setUnderlineHeight(int height) {
        underlineHeight = height;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setUnderlineColor(int color) {
        underlinePaint.setColor(color);
        underlineColorSet = true;
        invalidate();
    }

    /** Lines between the tabs, in this colour (none until it is set). */
    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** The space above and below the lines between the tabs. */
    public void setdividerPadding1(int padding) {
        dividerPadding = padding;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also keeps getChildAt from returning null below.
        if (tabsContainer.getChildCount() == 0) return;
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Interpolates toward the next tab: with tab 0..100, next 100..220 and offset 0.25, left
        // is 25 and right is 130. The last tab has no next tab, so the indicator stays on it.
        if (currentOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1 - currentOffset) * left;
            right = currentOffset * next.getRight() + (1 - currentOffset) * right;
        }
        // Spans the whole tab row; at the default height of 0 it paints nothing.
        canvas.drawRect(0, getHeight() - underlineHeight, tabsContainer.getWidth(), getHeight(), underlinePaint);
        // One 1px line at the right edge of every tab except the last.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            float x = tabsContainer.getChildAt(i).getRight();
            canvas.drawRect(x, dividerPadding, x + 1, getHeight() - dividerPadding, dividerPaint);
        }
        // Drawn last so the indicator sits over the underline.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
