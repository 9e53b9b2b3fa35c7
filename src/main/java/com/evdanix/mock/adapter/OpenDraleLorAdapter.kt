/*
 * Renders ClassDraleLor items in rows inflated from mock_item_open_mock_exam. The holder finds the
 * OpenDraleLorView once when it is created. Binding then only hands that view the item at the
 * position and the listener captured in the constructor.
 */
package com.evdanix.mock.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.support.v7.widget.RecyclerView
import com.evdanix.mock.entity.ClassDraleLor
import com.evdanix.mock.view.OpenDraleLorView
import com.evdanix.tool_core.utils.BaseRecyclerAdapter
import com.evdanix_mock.R

/**
 * Each row hands its item to an OpenDraleLorView; every row shares the one listener.
 */
class OpenDraleLorAdapter(context: Context, private val openDraleLorViewListener: OpenDraleLorView.OpenDraleLorViewListener) : BaseRecyclerAdapter<ClassDraleLor, OpenDraleLorAdapter.OpenDraleLorHolder>(context) {

    class OpenDraleLorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigned in init from the inflated row, so every bind reuses it without another lookup.
         */
        var openDraleLorView: OpenDraleLorView

        init {
            this.openDraleLorView = itemView.findViewById(R.id.open_mock_exam_view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenDraleLorHolder {
        val view = mLayoutInflater.inflate(R.layout.mock_item_open_mock_exam, null)
        return OpenDraleLorHolder(view)
    }

    override fun getView(holder: OpenDraleLorHolder, position: Int) {
        // Item and listener go together, so the view is rebound with both each time a recycled row
        // is reused.
        holder.openDraleLorView.bindclassDraleLorAndListener(getItem(position), openDraleLorViewListener)
    }

}
