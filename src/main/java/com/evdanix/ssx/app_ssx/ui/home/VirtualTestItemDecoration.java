package com.evdanix.ssx.app_ssx.ui.home;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.ssx.lib_common.utils.DensityUtils;

/**
 * Spaces the mock exams of the home page: 16dp before the first, 10dp after each.
 */
class VirtualTestItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = DensityUtils.dp2px(16f);
        }
        outRect.right = DensityUtils.dp2px(10f);
    }
}
