/*
 * A centred dialog built from its layout, with one OK button that dismisses it.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.BaseDialogHelper;

/**
 * Tells the user that today's face checks are used up.
 */
public class FaceCountOverDialog extends BaseDialogHelper {

    /**
     * The back key can close it, but a tap outside cannot, so it ends only by back or by OK.
     */
    public static FaceCountOverDialog newInstance() {
        FaceCountOverDialog dialog = new FaceCountOverDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the container only supplies layout parameters and
        // the view is returned unattached.
        View view = inflater.inflate(R.layout.dialog_login_face_count_over, container, false);
        view.findViewById(R.id.tv_face_count_over_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
