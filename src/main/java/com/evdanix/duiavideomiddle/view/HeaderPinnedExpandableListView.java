/*
 * ExpandableListView that keeps every chapter expanded. refreshHeader expands each group of the
 * current adapter, and selectPosition calls it before moving to a child. The two-argument
 * constructor installs a group-click listener that swallows taps while needGroupListener is false.
 */
package com.evdanix.duiavideomiddle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 章节可展开的列表：所有章默认展开；needGroupListener 为 false 时点章标题不收起
 */
public class HeaderPinnedExpandableListView extends ExpandableListView {
    private boolean needGroupListener = true;

    public HeaderPinnedExpandableListView(Context context) {
        super(context);
    }

    public HeaderPinnedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so with the flag false taps neither collapse
                // nor expand a chapter.
                return !needGroupListener;
            }
        });
    }

    public void setIsNeedGroupListener(boolean needGroupListener) {
        this.needGroupListener = needGroupListener;
    }

    /** 展开所有章，并让 group 章的第 child 讲可见 */
    public void selectPosition(int group, int child) {
        refreshHeader();
        // Only the group index is range-checked before selecting.
        if (getExpandableListAdapter() != null && group < getExpandableListAdapter().getGroupCount()) {
            setSelectedChild(group, child, true);
        }
    }

    /** 数据变化后重新展开所有章 */
    public void refreshHeader() {
        if (getExpandableListAdapter() == null) {
            return;
        }
        for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
            expandGroup(i);
        }
    }
}
