package com.evdanix.mock.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.mock.entity.BaobanEntity
import com.evdanix.module_frame.mock.MockHelper
import com.evdanix.tool_core.utils.BaseRecyclerAdapter
import com.evdanix_mock.R

/**
 * The classes offered beside the contest; a tap opens the app's goods list.
 */
class BaobanAdapter(context: Context) : BaseRecyclerAdapter<BaobanEntity, BaobanAdapter.BaobanHolder>(context) {

    class BaobanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_baoban_name)
        val describe: TextView = itemView.findViewById(R.id.tv_baoban_describe)
        val price: TextView = itemView.findViewById(R.id.tv_baoban_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaobanHolder =
        BaobanHolder(mLayoutInflater.inflate(R.layout.mock_item_baoban, parent, false))

    override fun getView(holder: BaobanHolder, position: Int) {
        val baoban = getItem(position)
        holder.name.text = baoban.name
        holder.describe.text = baoban.describe
        holder.price.text = baoban.price
        holder.itemView.setOnClickListener { MockHelper.getInstance().mockCallBack?.jumpToGoodsList() }
    }
}
