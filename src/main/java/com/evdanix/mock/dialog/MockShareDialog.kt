package com.evdanix.mock.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.mock.entity.OpenDraleLorBean
import com.evdanix_mock.R

/**
 * Asks to share a contest before going on (shareType: what the share opens).
 */
class MockShareDialog : DialogFragment() {
    private var openDraleLor: OpenDraleLorBean? = null
    private var shareType = 0

    companion object {
        fun getInstance(): MockShareDialog = MockShareDialog()
    }

    fun create(activity: FragmentActivity?, openDraleLor: OpenDraleLorBean, shareType: Int): MockShareDialog {
        this.openDraleLor = openDraleLor
        this.shareType = shareType
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mock_dialog_share, container, false)
        view.findViewById<TextView>(R.id.tv_share_title).text = openDraleLor?.name
        view.findViewById<View>(R.id.rv_share_mock).visibility = View.GONE
        view.findViewById<View>(R.id.tv_share_wechat).setOnClickListener {
            shareToWeChat(shareType, openDraleLor?.openDraleLorId ?: 0)
            dismiss()
        }
        view.findViewById<View>(R.id.tv_share_cancel).setOnClickListener { dismiss() }
        return view
    }
}
