/*
 * Subclasses XListView without adding behavior; the nested listener interface only re-exports
 * IXListViewListener under this class's name.
 */
package com.evdanix.duiba.everyday_exercise.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanix.duiba.kjb_lib.view.xListView.XListView;

/**
 * 每日一练列表：可下拉刷新
 */
public class EveryPracticeListView extends XListView {

    public interface XListViewListener extends IXListViewListener {
    }

    public EveryPracticeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
