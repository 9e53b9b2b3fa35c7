/*
 * Shows a bitmap supplied by the caller in a plain dialog; a tap dismisses it and then passes the
 * click to the caller's popup listener, if one was set.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

/**
 * The mock contest's announcement picture; a tap goes to the contest.
 */
public class MockTipsDialog extends DialogFragment {
    /**
     * Both are plain fields set before showing, so a recreated dialog has neither: its picture is
     * blank and a tap only dismisses.
     */
    private Bitmap bitmap;
    private View.OnClickListener popupClickListener;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPopupClickListener(View.OnClickListener listener) {
        this.popupClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        ImageView picture = new ImageView(getActivity());
        picture.setAdjustViewBounds(true);
        picture.setImageBitmap(bitmap);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so any screen the listener
                // opens does not sit under this dialog.
                dismiss();
                if (popupClickListener != null) {
                    popupClickListener.onClick(v);
                }
            }
        });
        dialog.setContentView(picture);
        return dialog;
    }
}
