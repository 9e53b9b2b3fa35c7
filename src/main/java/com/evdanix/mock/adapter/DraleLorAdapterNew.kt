/*
 * Shows a list of ClassMockExamsBean in two row kinds: a poster banner for items whose adDate list
 * is non-empty, and an exam row for all others. getItemViewType decides the kind from the item,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder recomputes the kind from the
 * list and binds only when the holder's class matches. The map, flags, skuId and listener given to
 * the constructor are passed to every exam row on bind.
 */
package com.evdanix.mock.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import com.evdanix.mock.entity.ClassMockExamsBean
import com.evdanix.textdown.TextDownBean
import com.evdanix.tool_core.base.ViewClickListener
import com.evdanix_mock.R

/**
 * 试卷适配器
 */

class DraleLorAdapterNew(val activity: FragmentActivity, val list: List<ClassMockExamsBean>,
                         val textDownMap: Map<Long, TextDownBean>, val mockType: Int, val isOpenMock: Boolean, val skuId: Int, val clickListener: ViewClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Inflates against the parent without attaching, so the layout's own layout parameters are
         * kept.
         */
        fun newInstance(activity: FragmentActivity, mockType: Int,parent: ViewGroup): MockHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.mock_item_dralelor, parent, false)
            return MockHolder(activity, view,  mockType)
        }

        fun posterNewInstance( parent: ViewGroup): PosterMockHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.mock_item_posterview, parent, false)
            return PosterMockHolder( view)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
    /**
     * 100 means poster and 101 means exam; a null or empty adDate gives 101.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].adDate != null&&list[position].adDate.size>0){
            100
        } else 101
    }
    override  fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The kind is recomputed from the list rather than read from the holder, and the is-checks
        // make a mismatched holder skip binding.
        if (getItemViewType(position) == 100 ){
            if (holder is PosterMockHolder){
                holder.update(list[position],skuId)
            }
        }else if (holder is MockHolder) {
            // The flag is true only for the first exam row sitting directly under a poster in
            // position 0. For [poster, exam, exam], position 1 gets true and position 2 gets
            // false.
            holder.update(list[position], (getItemViewType(0) == 100 && position==1),textDownMap, 2, isOpenMock, skuId, clickListener)
        }
    }

    override  fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder=
        if (viewType == 100) {
            posterNewInstance(parent)
        } else newInstance(activity,mockType, parent)

}
