/*
 * A DialogFragment set up through newInstance and the chained setters before it is shown.
 * onCreateDialog then builds a platform AlertDialog from the stored title, button text, gravity
 * and outside-touch setting.
 */
package com.evdanix.tool_core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;

/**
 * A dialog with a title and one action button; the button runs the listener and closes it.
 */
public class OneBtTitleDialog extends DialogFragment {
    /**
     * Both texts default to empty strings rather than null when no setter is called.
     */
    private String titleText = "";
    private String actionText = "";
    private OnActionClickListener onActionClickListener;
    private int gravity = Gravity.CENTER;
    private boolean canceledOnTouchOutside = true;

    public interface OnActionClickListener {
        void onClick(View view);
    }

    /**
     * cancelable goes to the fragment and canceledOnTouchOutside to the dialog built later. For
     * example, newInstance(false, true, Gravity.BOTTOM) closes on back but not on outside taps,
     * and sits at the bottom.
     */
    public static OneBtTitleDialog newInstance(boolean canceledOnTouchOutside, boolean cancelable, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setCancelable(cancelable);
        dialog.gravity = gravity;
        dialog.canceledOnTouchOutside = canceledOnTouchOutside;
        return dialog;
    }

    public OneBtTitleDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OneBtTitleDialog setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    public OneBtTitleDialog setOnActionClickListener(OnActionClickListener listener) {
        this.onActionClickListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(titleText)
                .setPositiveButton(actionText, (d, which) -> {
                    if (onActionClickListener != null) {
                        onActionClickListener.onClick(null);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The window can be null, so gravity is applied only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
        return dialog;
    }
}
