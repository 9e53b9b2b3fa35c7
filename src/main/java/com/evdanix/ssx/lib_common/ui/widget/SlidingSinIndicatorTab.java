/*
 * A horizontally scrolling row of plain text tabs, one per title, where a tap or setTabs marks one
 * tab and reports it. setTabs rebuilds the row inside one LinearLayout and then calls the private
 * select. select recolours every tab and then calls the listener with the new and previous index
 * and the tab's text. The selected index is the only state shared between the two.
 */
package com.evdanix.ssx.lib_common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of subject tabs; the selected one is highlighted and reported.
 */
public class SlidingSinIndicatorTab extends HorizontalScrollView {

    public interface OnTabItemSelectListener {
        void onTabItemSelect(int position, int lastPosition, String text);
    }

    private final LinearLayout strip;
    private OnTabItemSelectListener listener;
    /**
     * Index of the marked tab, or -1 when no tab is marked yet.
     */
    private int selected = -1;

    public SlidingSinIndicatorTab(Context context) {
        this(context, null);
    }

    public SlidingSinIndicatorTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        // The inner row wraps its tabs in width, so the scroll view can scroll once the tabs are
        // wider than the screen.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the tabs and selects one (reported as a selection from none, -1). */
    public void setTabs(List<String> titles, int selectedIndex) {
        strip.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // The side padding is 12dp in pixels, e.g. 36 at density 3.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Clearing the mark first makes the first report after setTabs carry -1 as the previous
        // position.
        selected = -1;
        select(selectedIndex);
    }

    private void select(int position) {
        // An index outside the tabs is ignored with no callback, e.g. setTabs with an empty list
        // and index 0 leaves nothing marked.
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        // Tapping the marked tab again still reports it, with the same value as both position and
        // lastPosition.
        int last = selected;
        selected = position;
        // Every tab is recoloured, not just the old and new ones, so the row cannot be left with
        // two marked tabs.
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setTextColor(i == position ? Color.parseColor("#21B869") : Color.parseColor("#666666"));
            tab.setSelected(i == position);
        }
        if (listener != null) {
            listener.onTabItemSelect(position, last, ((TextView) strip.getChildAt(position)).getText().toString());
        }
    }
}
