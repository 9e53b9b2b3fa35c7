/*
 * newInstance stores the title and content as fragment arguments, so a recreated dialog still has
 * them. onCreateDialog reads them back into an AlertDialog whose OK button only dismisses it.
 */
package com.evdanix.posters.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * An important notice (poster): its title and text.
 */
public class PosterNoticeFragmentDialog extends DialogFragment {

    /**
     * Dialogs must come from here. onCreateDialog reads getArguments() without a null check.
     */
    public static PosterNoticeFragmentDialog newInstance(String title, String content) {
        PosterNoticeFragmentDialog dialog = new PosterNoticeFragmentDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("content"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
