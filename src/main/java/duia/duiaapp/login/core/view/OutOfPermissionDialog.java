/*
 * Asks the user to grant a permission in a centred dialog that neither the back key nor an outside
 * tap can close, so one of its two buttons must be chosen. The settings button opens this app's
 * details page in system settings. The cancel button dismisses the dialog and also finishes the
 * bound activity.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.BaseDialogHelper;

/**
 * The face check needs the camera: opens the app's settings, or closes the screen it was shown on.
 */
public class OutOfPermissionDialog extends BaseDialogHelper {
    private Activity activity;

    public static OutOfPermissionDialog newInstance() {
        OutOfPermissionDialog dialog = new OutOfPermissionDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Optional: with no activity bound, cancel only dismisses the dialog.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_login_out_of_permission, container, false);
        view.findViewById(R.id.tv_permission_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "package:" URI built from the view's context points the settings page at
                // this app.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + v.getContext().getPackageName()));
                startActivity(intent);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The null check lets cancel work even when bindActivity was never called.
                if (activity != null) activity.finish();
            }
        });
        return view;
    }
}
