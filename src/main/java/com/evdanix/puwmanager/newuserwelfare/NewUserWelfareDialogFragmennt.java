/*
 * newInstance stores the page title and content as arguments so that they survive recreation.
 * onCreateDialog rebuilds an AlertDialog from them, whose OK button only dismisses it.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * The new-user gift: its page title and content.
 */
public class NewUserWelfareDialogFragmennt extends DialogFragment {

    /**
     * Create the dialog through this method. onCreateDialog reads getArguments() without checking
     * it for null.
     */
    public static NewUserWelfareDialogFragmennt newInstance(String pageTitle, String pageContent) {
        NewUserWelfareDialogFragmennt dialog = new NewUserWelfareDialogFragmennt();
        Bundle args = new Bundle();
        args.putString("title", pageTitle);
        args.putString("content", pageContent);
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
