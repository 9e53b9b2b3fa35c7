package kotlinx.android.synthetic.main.qbank_activity_exam_pint_lev2

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.evdanix.qbankbase.R
import com.kanyun.kace.a_2

/**
 * Each id gets three getters: one for Activity, one for Fragment, and a private one on a_2. An
 * Activity or Fragment reading them must implement a_2.
 */
val Activity.qbank_vp_secondtesting: ViewPager
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.qbank_vp_secondtesting, ViewPager::class.java)
    }
val Fragment.qbank_vp_secondtesting: ViewPager
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.qbank_vp_secondtesting, ViewPager::class.java)
    }
private val a_2.qbank_vp_secondtesting: ViewPager
    get() = findViewByIdCached(this, R.id.qbank_vp_secondtesting, ViewPager::class.java)

val Activity.action_bar_back: View
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.action_bar_back, View::class.java)
    }
val Fragment.action_bar_back: View
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.action_bar_back, View::class.java)
    }
private val a_2.action_bar_back: View
    get() = findViewByIdCached(this, R.id.action_bar_back, View::class.java)
