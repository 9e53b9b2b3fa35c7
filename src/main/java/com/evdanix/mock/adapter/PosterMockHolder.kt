/*
 * Binds one ClassMockExamsBean to the poster banner inside its row; skuId is accepted by update
 * but not used in it.
 */
package com.evdanix.mock.adapter

import android.view.View
import android.support.v7.widget.RecyclerView
import com.evdanix.mock.entity.ClassMockExamsBean
import com.evdanix.posters.ui.PosterBannerView
import com.evdanix_mock.R

class PosterMockHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun update(classMockExamsBean: ClassMockExamsBean?, skuId: Int) {
        // A null bean or a null adDate leaves the banner unchanged, and the banner view is looked
        // up again on each call.
        if(classMockExamsBean?.adDate!=null) itemView.findViewById<PosterBannerView>(R.id.mock_top_posterview).adapterBannerData(  classMockExamsBean.adDate)
    }
}
