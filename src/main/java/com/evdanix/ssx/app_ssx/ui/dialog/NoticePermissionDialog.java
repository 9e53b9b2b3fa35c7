/*
 * Shows a message with two buttons: the positive one opens the system's details page for this
 * app's package, and the negative one only dismisses.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.evdanix.ssx.app_ssx.R;

/**
 * Asks to turn notifications on so booked classes can remind; its button opens the app's settings.
 */
public class NoticePermissionDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ssx_notice_permission)
                .setPositiveButton(R.string.ssx_notice_permission_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS takes a uri of the form
                        // package:<name>, built here from the activity's own package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
