/*
 * Dialog fragment that asks whether to play on a non-Wi-Fi network. The continue button runs the
 * callback given to showDialog, and cancel only dismisses.
 */
package com.evdanix.duiavideomodule.fragments.dialogfragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import com.evdanix.duiavideomodule.R

/**
 * 非 Wi-Fi 网络播放前的提醒：继续播放时回调
 */
class VideoWifiRemindDialog : DialogFragment() {
    private var onContinue: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(activity)
            .setMessage(R.string.zhibo_dialog_no_wifi)
            .setPositiveButton(R.string.zhibo_dialog_go_on) { _, _ -> onContinue?.invoke() }
            .setNegativeButton(R.string.zhibo_dialog_cancel, null)
            .create()

    /**
     * The callback must be set before show. getInstance supplies a new instance for each showing.
     */
    fun showDialog(fragmentManager: FragmentManager, onContinue: () -> Unit) {
        this.onContinue = onContinue
        show(fragmentManager, "VideoWifiRemindDialog")
    }

    companion object {
        @JvmStatic
        fun getInstance() = VideoWifiRemindDialog()
    }
}
