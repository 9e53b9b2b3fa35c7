package com.evdanix.mock.utils

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Space (in dp) above every row of a list.
 */
class TopSpaceDecoration(private val space: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = (space * view.resources.displayMetrics.density + 0.5f).toInt()
    }
}
