/*
 * Each adapterBannerData call replaces every child with one SimpleDraweeView per poster.
 */
package com.evdanix.posters.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import com.evdanix.posters.model.PosterBean
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A strip of posters (their pictures, side by side).
 */
class PosterBannerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun adapterBannerData(posters: List<PosterBean>) {
        removeAllViews()
        for (poster in posters) {
            val image = SimpleDraweeView(context)
            image.setImageURI(Uri.parse(poster.image ?: ""))
            // A width of 0 with weight 1 gives each poster an equal share of the strip's width.
            addView(image, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }
}
