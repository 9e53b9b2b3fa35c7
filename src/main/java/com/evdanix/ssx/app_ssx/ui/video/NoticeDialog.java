/*
 * Shows a notice dialog with a title, text, a cancel button and a caller-labelled confirm button.
 * The setters return the dialog so calls can be chained. onCreateView reads the fields once, so
 * they must be set before the dialog's view is created.
 */
package com.evdanix.ssx.app_ssx.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;

/**
 * A notice with a title, a text, a cancel button and a button of the caller's.
 */
public class NoticeDialog extends DialogFragment {
    private String title;
    private String content;
    /**
     * The label of the confirm button.
     */
    private String right;
    private View.OnClickListener cancelListener;
    /**
     * Runs when the confirm button is tapped.
     */
    private View.OnClickListener sureListener;

    public NoticeDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setDialogContent(String content) {
        this.content = content;
        return this;
    }

    public NoticeDialog setDialogRight(String right) {
        this.right = right;
        return this;
    }

    public NoticeDialog setCancelOnClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public NoticeDialog setSureOnClickListener(View.OnClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_dialog_notice, container, false);
        ((TextView) view.findViewById(R.id.ssx_tv_notice_title)).setText(title);
        ((TextView) view.findViewById(R.id.ssx_tv_notice_content)).setText(content);
        TextView sure = view.findViewById(R.id.ssx_tv_notice_right);
        sure.setText(right);
        // Passing a null listener leaves the button without any click handling, and the same holds
        // for cancel.
        sure.setOnClickListener(sureListener);
        // Neither button dismisses the dialog here; each only runs the listener it was given.
        view.findViewById(R.id.ssx_tv_notice_cancel).setOnClickListener(cancelListener);
        return view;
    }
}
