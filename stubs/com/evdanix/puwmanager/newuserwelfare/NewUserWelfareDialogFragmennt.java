// Stand-in for the maker's new-user welfare module: its dialog, showing the welfare title and subtitle.
package com.evdanix.puwmanager.newuserwelfare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** The welfare dialog: title and subtitle, closed by its button. */
public class NewUserWelfareDialogFragmennt extends DialogFragment {

    public static NewUserWelfareDialogFragmennt newInstance(String title, String subTitle) {
        NewUserWelfareDialogFragmennt fragment = new NewUserWelfareDialogFragmennt();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subTitle", subTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("subTitle"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
