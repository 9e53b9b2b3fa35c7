/*
 * Extension properties that look up this layout's views by id on the Activity each time they are
 * read, with no caching.
 */
package kotlinx.android.synthetic.main.qbank_activity_exam_pint_lev2

import android.app.Activity
import android.support.v4.view.ViewPager
import android.widget.LinearLayout
import com.evdanix.qbankbase.R

/**
 * The views of qbank_activity_exam_pint_lev2 on its activity.
 */
val Activity.qbank_vp_secondtesting: ViewPager
    get() = findViewById(R.id.qbank_vp_secondtesting)

val Activity.qbank_ll_container: LinearLayout
    get() = findViewById(R.id.qbank_ll_container)

val Activity.action_bar_back: LinearLayout
    get() = findViewById(R.id.action_bar_back)
