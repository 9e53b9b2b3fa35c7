/*
 * Exposes the views of one layout as typed, read-only properties on Activity and Fragment, with
 * three getters per R.id. The public Activity and Fragment getters cast their receiver to a_2 and
 * call its findViewByIdCached with that same object, the id and the widget class. A private a_2
 * getter per id makes the same call without a cast. Any Activity or Fragment that reads these
 * properties must implement a_2. None of the getters has a backing field, so each read repeats the
 * call.
 */
package kotlinx.android.synthetic.main.mock_activity_mock_order_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix_mock.R
import com.kanyun.kace.a_2

/**
 * The unchecked `as` cast is only checked at run time, so reading this from an activity that does
 * not implement a_2 throws ClassCastException.
 */
val Activity.iv_back: ImageView
    get() {
        // The cast object is both the receiver of findViewByIdCached and its first argument, so
        // lookup goes through the activity itself.
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.iv_back, ImageView::class.java)
    }
/**
 * Casts the fragment itself, not its host activity, so the fragment class must implement a_2 for
 * this read to succeed.
 */
val Fragment.iv_back: ImageView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.iv_back, ImageView::class.java)
    }
/**
 * Private, so it can only be read from code in this file; because the receiver is already a_2, no
 * cast is needed.
 */
private val a_2.iv_back: ImageView
    get() = findViewByIdCached(this, R.id.iv_back, ImageView::class.java)

/**
 * Follows the same three-getter pattern as iv_back, and each getter passes the same R.id and class
 * so all three return the same declared type.
 */
val Activity.tv_title: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.tv_title, TextView::class.java)
    }
val Fragment.tv_title: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.tv_title, TextView::class.java)
    }
private val a_2.tv_title: TextView
    get() = findViewByIdCached(this, R.id.tv_title, TextView::class.java)

/**
 * Kotlin picks the Activity or Fragment getter from the static receiver type, so both can share
 * one name without clashing.
 */
val Activity.image_sharenow: ImageView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.image_sharenow, ImageView::class.java)
    }
val Fragment.image_sharenow: ImageView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.image_sharenow, ImageView::class.java)
    }
private val a_2.image_sharenow: ImageView
    get() = findViewByIdCached(this, R.id.image_sharenow, ImageView::class.java)

/**
 * Shares its name and type with the View extension in the banji mock exam view package, and the
 * import in the calling file decides which one is used.
 */
val Activity.loading_layout: ProgressFrameLayout
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.loading_layout, ProgressFrameLayout::class.java)
    }
val Fragment.loading_layout: ProgressFrameLayout
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.loading_layout, ProgressFrameLayout::class.java)
    }
private val a_2.loading_layout: ProgressFrameLayout
    get() = findViewByIdCached(this, R.id.loading_layout, ProgressFrameLayout::class.java)

/**
 * Typed ConstraintLayout, so callers get that class's API without casting, provided the inflated
 * view with this id is a ConstraintLayout.
 */
val Activity.rl_content_layout: ConstraintLayout
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.rl_content_layout, ConstraintLayout::class.java)
    }
val Fragment.rl_content_layout: ConstraintLayout
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.rl_content_layout, ConstraintLayout::class.java)
    }
private val a_2.rl_content_layout: ConstraintLayout
    get() = findViewByIdCached(this, R.id.rl_content_layout, ConstraintLayout::class.java)

/**
 * Here R.id.title_view is typed ConstraintLayout, while the view-package file types the same id as
 * TitleView, so the class each caller gets depends on which package it imports.
 */
val Activity.title_view: ConstraintLayout
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.title_view, ConstraintLayout::class.java)
    }
val Fragment.title_view: ConstraintLayout
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.title_view, ConstraintLayout::class.java)
    }
private val a_2.title_view: ConstraintLayout
    get() = findViewByIdCached(this, R.id.title_view, ConstraintLayout::class.java)

/**
 * The declared ImageView type comes only from the class argument, and changing the widget in the
 * layout means changing this class too.
 */
val Activity.image_top: ImageView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.image_top, ImageView::class.java)
    }
val Fragment.image_top: ImageView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.image_top, ImageView::class.java)
    }
private val a_2.image_top: ImageView
    get() = findViewByIdCached(this, R.id.image_top, ImageView::class.java)

/**
 * Returns a TextView for the label id, read the same way as the other text getters.
 */
val Activity.tv_label_baoban: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.tv_label_baoban, TextView::class.java)
    }
val Fragment.tv_label_baoban: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.tv_label_baoban, TextView::class.java)
    }
private val a_2.tv_label_baoban: TextView
    get() = findViewByIdCached(this, R.id.tv_label_baoban, TextView::class.java)

/**
 * Returns the RecyclerView for this id, and any adapter or layout manager must be set by the
 * caller after reading it.
 */
val Activity.rv_baoban: RecyclerView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.rv_baoban, RecyclerView::class.java)
    }
val Fragment.rv_baoban: RecyclerView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.rv_baoban, RecyclerView::class.java)
    }
private val a_2.rv_baoban: RecyclerView
    get() = findViewByIdCached(this, R.id.rv_baoban, RecyclerView::class.java)

/**
 * Typed TextView whatever the btn prefix suggests, so callers get TextView methods only.
 */
val Activity.btn_mock_history: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.btn_mock_history, TextView::class.java)
    }
val Fragment.btn_mock_history: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.btn_mock_history, TextView::class.java)
    }
private val a_2.btn_mock_history: TextView
    get() = findViewByIdCached(this, R.id.btn_mock_history, TextView::class.java)

/**
 * The second RecyclerView in this layout, looked up under its own id so it stays separate from
 * rv_baoban.
 */
val Activity.rv_open_mock_exam: RecyclerView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.rv_open_mock_exam, RecyclerView::class.java)
    }
val Fragment.rv_open_mock_exam: RecyclerView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.rv_open_mock_exam, RecyclerView::class.java)
    }
private val a_2.rv_open_mock_exam: RecyclerView
    get() = findViewByIdCached(this, R.id.rv_open_mock_exam, RecyclerView::class.java)

/**
 * Reads R.id.image_bottom with the same Activity, Fragment and private a_2 trio used for
 * image_top.
 */
val Activity.image_bottom: ImageView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.image_bottom, ImageView::class.java)
    }
val Fragment.image_bottom: ImageView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.image_bottom, ImageView::class.java)
    }
private val a_2.image_bottom: ImageView
    get() = findViewByIdCached(this, R.id.image_bottom, ImageView::class.java)

/**
 * Typed ConstraintLayout, like rl_content_layout and title_view, and the class argument must match
 * the inflated view for this id.
 */
val Activity.cl_describe: ConstraintLayout
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.cl_describe, ConstraintLayout::class.java)
    }
val Fragment.cl_describe: ConstraintLayout
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.cl_describe, ConstraintLayout::class.java)
    }
private val a_2.cl_describe: ConstraintLayout
    get() = findViewByIdCached(this, R.id.cl_describe, ConstraintLayout::class.java)

/**
 * Returns the ImageView for this id on every read, because no reference is cached in the property
 * itself.
 */
val Activity.iv_describe_close: ImageView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.iv_describe_close, ImageView::class.java)
    }
val Fragment.iv_describe_close: ImageView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.iv_describe_close, ImageView::class.java)
    }
private val a_2.iv_describe_close: ImageView
    get() = findViewByIdCached(this, R.id.iv_describe_close, ImageView::class.java)

/**
 * Text getter for this id, and the Fragment variant below carries the same a_2 requirement as the
 * others.
 */
val Activity.tv_describe_title: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.tv_describe_title, TextView::class.java)
    }
val Fragment.tv_describe_title: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.tv_describe_title, TextView::class.java)
    }
private val a_2.tv_describe_title: TextView
    get() = findViewByIdCached(this, R.id.tv_describe_title, TextView::class.java)

/**
 * The last id in this layout, following the same pattern; adding a view means adding all three
 * getters with a matching id and class.
 */
val Activity.tv_describe_content: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.tv_describe_content, TextView::class.java)
    }
val Fragment.tv_describe_content: TextView
    get() {
        val extensions = this as a_2
        return extensions.findViewByIdCached(extensions, R.id.tv_describe_content, TextView::class.java)
    }
private val a_2.tv_describe_content: TextView
    get() = findViewByIdCached(this, R.id.tv_describe_content, TextView::class.java)
