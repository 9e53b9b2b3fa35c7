package com.evdanix.mock.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.mock.adapter.ClassDraleLorShareAdapter
import com.evdanix.mock.entity.ClassDraleLor
import com.evdanix.mock.view.DraleLorOrderActivity
import com.evdanix.module_frame.mock.MockHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix_mock.R

/**
 * Invites friends to a contest: its first exams and the WeChat share (width: share of the screen).
 */
class DraleLorShareLevel2Dialog : DialogFragment() {
    var width = 0.8f
    private var skuId = 0
    private var openDraleLorId = 0
    private var exams: List<ClassDraleLor> = emptyList()

    companion object {
        fun getInstance(activity: FragmentActivity, skuId: Int, openDraleLorId: Int, exams: List<ClassDraleLor>): DraleLorShareLevel2Dialog {
            val dialog = DraleLorShareLevel2Dialog()
            dialog.skuId = skuId
            dialog.openDraleLorId = openDraleLorId
            dialog.exams = exams
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mock_dialog_share, container, false)
        view.findViewById<TextView>(R.id.tv_share_title).setText(R.string.mock_share_title)
        val adapter = ClassDraleLorShareAdapter(inflater.context)
        with(view.findViewById<RecyclerView>(R.id.rv_share_mock)) {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
        adapter.updateData(exams)
        view.findViewById<View>(R.id.tv_share_wechat).setOnClickListener {
            shareToWeChat(DraleLorOrderActivity.mock_type, openDraleLorId)
            dismiss()
        }
        view.findViewById<View>(R.id.tv_share_cancel).setOnClickListener { dismiss() }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * width).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/** Shares the contest page (type: what it opens) to WeChat through the app; WeChat must be installed. */
internal fun shareToWeChat(type: Int, openDraleLorId: Int) {
    val callBack = MockHelper.getInstance().mockCallBack ?: return
    if (callBack.isWXAppInstalled()) {
        callBack.shareWeChat(type, openDraleLorId)
    } else {
        ToastHelper.showCenterToast("请先安装微信")
    }
}
