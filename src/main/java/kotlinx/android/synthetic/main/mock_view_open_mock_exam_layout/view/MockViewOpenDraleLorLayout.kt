package kotlinx.android.synthetic.main.mock_view_open_mock_exam_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import android.support.constraint.ConstraintLayout

import com.evdanix.mock.view.DashLineView
import com.evdanix_mock.R
import com.kanyun.kace.c_2

/* synthetic kotlin code for getter */
val android.view.View.cl_bottom: ConstraintLayout?
    get() = c_2.a(this, R.id.cl_bottom, ConstraintLayout::class.java)

/* synthetic kotlin code for getter */
val android.view.View.cl_mock_content: LinearLayout?
    get() = c_2.a(this, R.id.cl_mock_content, LinearLayout::class.java)

/* synthetic kotlin code for getter */
val android.view.View.cl_mock_content_bottom: ConstraintLayout?
    get() = c_2.a(this, R.id.cl_mock_content_bottom, ConstraintLayout::class.java)

/* synthetic kotlin code for getter */
val android.view.View.cl_mock_content_top: ConstraintLayout?
    get() = c_2.a(this, R.id.cl_mock_content_top, ConstraintLayout::class.java)

/* synthetic kotlin code for getter */
val android.view.View.iv_content_icon: ImageView?
    get() = c_2.a(this, R.id.iv_content_icon, ImageView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.ll_mock_phb: LinearLayout?
    get() = c_2.a(this, R.id.ll_mock_phb, LinearLayout::class.java)

/* synthetic kotlin code for getter */
val android.view.View.ll_mock_yuyue_count: LinearLayout?
    get() = c_2.a(this, R.id.ll_mock_yuyue_count, LinearLayout::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_cost_time: TextView?
    get() = c_2.a(this, R.id.tv_mock_cost_time, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_living_btn: TextView?
    get() = c_2.a(this, R.id.tv_mock_living_btn, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_living_cost_time: TextView?
    get() = c_2.a(this, R.id.tv_mock_living_cost_time, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_living_date: TextView?
    get() = c_2.a(this, R.id.tv_mock_living_date, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_pdf_btn: TextView?
    get() = c_2.a(this, R.id.tv_mock_pdf_btn, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_phb: TextView?
    get() = c_2.a(this, R.id.tv_mock_phb, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_qbank_btn: TextView?
    get() = c_2.a(this, R.id.tv_mock_qbank_btn, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_start_date: TextView?
    get() = c_2.a(this, R.id.tv_mock_start_date, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_title: TextView?
    get() = c_2.a(this, R.id.tv_mock_title, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.tv_mock_yuyue_count: TextView?
    get() = c_2.a(this, R.id.tv_mock_yuyue_count, TextView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.v_mock_content_line: DashLineView?
    get() = c_2.a(this, R.id.v_mock_content_line, DashLineView::class.java)

/* synthetic kotlin code for getter */
val android.view.View.v_mock_line: View?
    get() = c_2.a(this, R.id.v_mock_line, View::class.java)
