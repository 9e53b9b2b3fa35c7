/*
 * Gives any View typed, read-only properties for child views of one layout, each named after its
 * R.id. Every getter passes the receiver, the id and the expected widget class to c_2.a and
 * returns that result as the declared type.
 */
package kotlinx.android.synthetic.main.mock_activity_banji_mock_exam.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.evdanix.tool_core.view.ProgressFrameLayout
import duia.duiaapp.login.core.view.TitleView
import com.evdanix_mock.R
import com.kanyun.kace.c_2

/**
 * Has no backing field, so each read calls c_2.a again rather than keeping a stored reference.
 */
val View.view_line: View
    get() = c_2.a(this, R.id.view_line, View::class.java)
val View.title_view: TitleView
    get() = c_2.a(this, R.id.title_view, TitleView::class.java)
val View.loading_layout: ProgressFrameLayout
    get() = c_2.a(this, R.id.loading_layout, ProgressFrameLayout::class.java)
val View.lv_mock_exam: RecyclerView
    get() = c_2.a(this, R.id.lv_mock_exam, RecyclerView::class.java)
val View.rl_empty: RelativeLayout
    get() = c_2.a(this, R.id.rl_empty, RelativeLayout::class.java)
val View.tv_more: TextView
    get() = c_2.a(this, R.id.tv_more, TextView::class.java)
val View.tv_empty: TextView
    get() = c_2.a(this, R.id.tv_empty, TextView::class.java)
