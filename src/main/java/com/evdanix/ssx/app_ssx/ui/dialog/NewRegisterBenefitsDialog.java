/*
 * Shows a titled alert whose single button starts login for the sku stored in SsxPreferences,
 * passing the home page and registration sources. There is no negative button, so without tapping
 * it the dialog is left by back or an outside tap.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;

/**
 * The gifts of a new account; its button goes to registration.
 */
public class NewRegisterBenefitsDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ssx_register_benefits_title)
                .setMessage(R.string.ssx_register_benefits_content)
                .setPositiveButton(R.string.ssx_register_benefits_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The sku is read when the button is tapped, so a sku changed while the
                        // dialog is open is the one used.
                        SsxCommonHelper.startLoginWithSku(getActivity(), SsxPreferences.getCurrentSku(getActivity()), "home_page", "r_syxsfl_homeregister");
                    }
                })
                .create();
    }
}
