/*
 * A dialog built from the kjb_lib_dialog_add_content layout, working in one of two modes chosen by
 * the constructor. With a View.OnClickListener, confirm and cancel clicks are passed to it
 * unchanged and the dialog stays open until the caller dismisses it. With a
 * ClickListenerInterface, the dialog closes itself and then calls doConfirm with the input text or
 * doCancel. Each constructor leaves the other listener null and calls init to fill the title,
 * optional subtitle, optional input and button labels.
 */
package com.evdanix.duiba.kjb_lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;

/**
 * 确认对话框：标题、标题下方的说明、确定与取消；可带一个输入框，确定时把输入交给监听（此时对话框先关闭）
 */
public class AddContentDialog extends Dialog {

    /** 确定与取消的回调，doConfirm 收到输入框的内容（无输入框时为空串） */
    public interface ClickListenerInterface {
        void doConfirm(String content);

        void doCancel();
    }

    private final View.OnClickListener clickListener;
    private final ClickListenerInterface listenerInterface;
    private EditText contentEt;

    /** 点击确定（id cb_dialog_text_confirm）或取消（cb_dialog_text_cancel）交给 clickListener */
    public AddContentDialog(Context context, String title, String confirmStr, String cancelStr, String belowTitle,
                            boolean isShowInput, View.OnClickListener clickListener) {
        super(context, R.style.KjbLibAlertDialogStyle);
        this.clickListener = clickListener;
        // The click handler relies on one of the two listeners being non-null.
        this.listenerInterface = null;
        init(context, title, confirmStr, cancelStr, belowTitle, isShowInput);
    }

    public AddContentDialog(Context context, String title, String confirmStr, String cancelStr, String belowTitle,
                            boolean isShowInput, ClickListenerInterface listenerInterface) {
        super(context, R.style.KjbLibAlertDialogStyle);
        this.clickListener = null;
        this.listenerInterface = listenerInterface;
        init(context, title, confirmStr, cancelStr, belowTitle, isShowInput);
    }

    private void init(Context context, String title, String confirmStr, String cancelStr, String belowTitle, boolean isShowInput) {
        View view = LayoutInflater.from(context).inflate(R.layout.kjb_lib_dialog_add_content, null);
        ((TextView) view.findViewById(R.id.cb_dialog_title_tv)).setText(title);
        TextView belowTv = (TextView) view.findViewById(R.id.cb_dialog_below_title_tv);
        // The subtitle is made visible only when there is text; otherwise it keeps the visibility
        // set in the layout.
        if (!TextUtils.isEmpty(belowTitle)) {
            belowTv.setVisibility(View.VISIBLE);
            belowTv.setText(belowTitle);
        }
        contentEt = (EditText) view.findViewById(R.id.cb_dialog_content_et);
        // GONE rather than INVISIBLE, so a hidden input takes up no space.
        contentEt.setVisibility(isShowInput ? View.VISIBLE : View.GONE);
        TextView confirmTv = (TextView) view.findViewById(R.id.cb_dialog_text_confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cb_dialog_text_cancel);
        // An empty label keeps the layout's own button text.
        if (!TextUtils.isEmpty(confirmStr)) {
            confirmTv.setText(confirmStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            cancelTv.setText(cancelStr);
        }
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this mode the dialog is not dismissed here; the caller tells the buttons
                // apart by v.getId(), cb_dialog_text_confirm or cb_dialog_text_cancel, and must
                // close the dialog itself.
                if (clickListener != null) {
                    clickListener.onClick(v);
                    return;
                }
                // Dismissing first means the callback runs with this dialog already closed, so it
                // can open another one without both being on screen.
                dismiss();
                if (v.getId() == R.id.cb_dialog_text_confirm) {
                    // The text is read at click time, so it holds whatever was typed up to that
                    // point.
                    listenerInterface.doConfirm(contentEt.getText().toString());
                } else {
                    listenerInterface.doCancel();
                }
            }
        };
        confirmTv.setOnClickListener(onClick);
        cancelTv.setOnClickListener(onClick);
        setContentView(view);
    }
}
