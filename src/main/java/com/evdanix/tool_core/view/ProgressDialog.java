/*
 * Wraps the platform progress dialog in a support DialogFragment. The message and the cancel flag
 * must be set before showing, because onCreateDialog reads them when it builds the dialog.
 */
package com.evdanix.tool_core.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * A waiting dialog with a message; it can be made cancellable.
 */
public class ProgressDialog extends DialogFragment {
    private String message = "";
    private boolean canCancel;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps both follow this one flag, which is off by default.
        setCancelable(canCancel);
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(canCancel);
        return dialog;
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            // Allows state loss, so dismissing after the host has saved its state does not throw;
            // a fragment that isn't attached is skipped.
            dismissAllowingStateLoss();
        }
    }
}
