/*
 * A DialogFragment that builds an alert with a fixed title and a text explaining the count of
 * questions done and the accuracy rate; its one button only closes it.
 */
package com.evdanix.qbankbase.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Explains the figures at the head of the real-paper list.
 */
public class QbankDataExplanDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("数据说明")
                .setMessage("做题数：本科目下做过的题目总数。\n正确率：做对的题目占做过的题目的比例。")
                .setPositiveButton("知道了", null)
                .create();
    }
}
