/*
 * Shows a one-button alert whose message formats the day count that newInstance stored in its
 * arguments; the OK button only dismisses it.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.evdanix.ssx.app_ssx.R;

/**
 * The exam reminder: the days left to the exam.
 */
public class ExamCountdownDialog extends DialogFragment {

    public static ExamCountdownDialog newInstance(int days) {
        ExamCountdownDialog dialog = new ExamCountdownDialog();
        Bundle args = new Bundle();
        // The count is kept in the arguments bundle so it survives the fragment being recreated,
        // which plain fields would not.
        args.putInt("days", days);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int days = getArguments().getInt("days");
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ssx_exam_countdown_title)
                .setMessage(getString(R.string.ssx_exam_countdown_content, days))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
