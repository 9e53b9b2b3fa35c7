/*
 * A horizontal LinearLayout of equal-width text tabs linked to a ViewPager both ways: a tap moves
 * the pager, and the pager's page-selected events call select, which restyles every tab. setTitles
 * rebuilds the tabs and setViewPager attaches the listener; each ends by selecting the pager's
 * current item. Colour, corner radius and strip height are read only inside select, so their
 * setters take effect on the next selection.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a ViewPager: a tap shows its page; the current tab carries the strip (a rounded bar
 * of the strip colour under its title).
 */
public class QBankNavigationTabStrip extends LinearLayout {
    private ViewPager viewPager;
    /**
     * Height of the strip in pixels; select truncates it to an int, so 6.5 draws 6.
     */
    private float stripWeight = 6;
    private float cornersRadius;
    private int stripColor = Color.BLUE;
    /**
     * Only its sign is used: above zero a tab tap scrolls smoothly, otherwise the pager jumps.
     */
    private int animationDuration;

    public QBankNavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(String... titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 16, 0, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) viewPager.setCurrentItem(index, animationDuration > 0);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // With no pager yet the first tab is styled; setViewPager restyles later.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            if (i == position) {
                GradientDrawable strip = new GradientDrawable();
                strip.setColor(stripColor);
                strip.setCornerRadius(cornersRadius);
                // The strip is as wide as the title text measures in the tab's paint and
                // stripWeight tall. It sits as the bottom compound drawable, so it follows the
                // text rather than the tab width.
                strip.setSize((int) tab.getPaint().measureText(tab.getText().toString()), (int) stripWeight);
                tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, strip);
                tab.setTextColor(stripColor);
            } else {
                tab.setCompoundDrawables(null, null, null, null);
                tab.setTextColor(Color.DKGRAY);
            }
        }
    }

    public void setStripWeight(float stripWeight) {
        this.stripWeight = stripWeight;
    }

    public void setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setStripColor(int stripColor) {
        this.stripColor = stripColor;
    }
}
