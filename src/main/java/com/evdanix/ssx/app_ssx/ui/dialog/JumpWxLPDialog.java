/*
 * Shows one picture in a plain dialog. setImageContent stores the image and type content, and
 * onCreateDialog loads the image's url into an ImageView that keeps the picture's aspect ratio. A
 * tap routes the type content through SsxRouter and then dismisses.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.utils.ImageUrlUtils;

/**
 * The floating ad's picture; a tap goes where the ad's content says.
 */
public class JumpWxLPDialog extends DialogFragment {
    /**
     * These are plain fields, so setImageContent has to run before the dialog is shown; a
     * recreated dialog starts with both null.
     */
    private String image;
    private String typeContent;

    public void setImageContent(String title, String image, String typeContent, int id) {
        this.image = image;
        this.typeContent = typeContent;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        ImageView picture = new ImageView(getActivity());
        picture.setAdjustViewBounds(true);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeContent != null) {
                    SsxRouter.handleJump(getActivity(), typeContent);
                }
                // The dialog is dismissed whether or not a route was taken, so with null type
                // content a tap just closes the picture.
                dismiss();
            }
        });
        dialog.setContentView(picture);
        ImageLoader.with(getActivity()).load(ImageUrlUtils.getImageUrl(image)).into(picture);
        return dialog;
    }
}
