/*
 * A centred "load more" TextView with 12dp of vertical padding, truncated to whole pixels: at
 * density 2.75 that is 33px.
 */
package com.evdanix.duiba.kjb_lib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;

/**
 * 列表底部的“加载更多”
 */
public class XListViewFooter extends TextView {

    public XListViewFooter(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText(R.string.kjb_lib_load_more);
    }
}
