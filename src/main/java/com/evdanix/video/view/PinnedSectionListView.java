/*
 * A ListView that adds nothing beyond the two standard constructors; the nested interface lets an
 * adapter report which of its view types are section headers to pin.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 章节标题行可固定的列表：适配器用 isItemViewTypePinned 标出标题行的类型
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
