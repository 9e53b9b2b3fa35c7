/*
 * Builds share rows for ClassDraleLor items, each with a title, the exam start and the live class
 * window. Two asset fonts are loaded once per adapter and reused by every row. onCreateViewHolder
 * inflates mock_share_item_layout and the holder looks up its three TextViews once. getView
 * fetches the item at the position, sets the fonts and fills the texts, with dates formatted
 * through DateTimeUtils.formatTime.
 */
package com.evdanix.mock.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.evdanix.mock.entity.ClassDraleLor
import com.evdanix.tool_core.utils.BaseRecyclerAdapter
import com.evdanix.tool_core.utils.DateTimeUtils
import com.evdanix_mock.R

/**
 * 试卷适配器
 */

class ClassDraleLorShareAdapter(context: Context) : BaseRecyclerAdapter<ClassDraleLor, ClassDraleLorShareAdapter.ClassDraleLorHolder>(context) {

    /**
     * Created once when the adapter is built, not per row; Typeface.createFromAsset throws if the
     * asset path is not found, so a missing font fails construction.
     */
    private var typefaceRegular: Typeface? = Typeface.createFromAsset(context.assets, "fonts/DINPro-Regular.otf")
    private var typefaceMidium: Typeface? = Typeface.createFromAsset(context.assets, "fonts/dinpro_midium.otf")

    class ClassDraleLorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_mock_title = itemView.findViewById<TextView>(R.id.tv_mock_title)
        val tv_mock_time = itemView.findViewById<TextView>(R.id.tv_mock_time)
        val tv_living_time = itemView.findViewById<TextView>(R.id.tv_living_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassDraleLorHolder {
        val view = mLayoutInflater.inflate(R.layout.mock_share_item_layout, null)
        return ClassDraleLorHolder(view)
    }

    override fun getView(holder: ClassDraleLorHolder, position: Int) {
        val draleLor = getItem(position)
        // Fonts are set on every bind, so a recycled holder always ends up with them whatever it
        // showed before.
        holder.tv_mock_title.typeface = typefaceMidium
        holder.tv_mock_time.typeface = typefaceRegular
        holder.tv_living_time.typeface = typefaceRegular

        holder.tv_mock_title.setText(draleLor.name)

        // The same timestamp is formatted twice, giving for example "03/15" and "09:30", which
        // combine to "开考时间 :  03/15 09:30".
        val date = DateTimeUtils.formatTime(draleLor.examStartTime, "MM/dd")
        val time = DateTimeUtils.formatTime(draleLor.examStartTime, "HH:mm")
        holder.tv_mock_time.text = "开考时间 :  $date $time"

        val classDate = DateTimeUtils.formatTime(draleLor.classDate, "MM/dd")
        // The start and end strings are joined with a hyphen exactly as stored, with no parsing or
        // formatting.
        val classTime = draleLor.classStartTime + "-" + draleLor.classEndTime
        holder.tv_living_time.text = "直播时间 :  $classDate $classTime"

    }

}
