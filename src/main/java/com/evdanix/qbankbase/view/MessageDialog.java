/*
 * Builds its layout in code: a title, a content text and a row of two buttons, each hidden until a
 * setter gives it text. Callers see only the parts they set. Each button dismisses the dialog
 * before running its listener, which receives the dialog itself.
 */
package com.evdanix.qbankbase.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question to the user with up to two buttons; a button with no listener only closes the
 * dialog, one with a listener closes it and then runs it.
 */
public class MessageDialog extends Dialog {

    public interface ButtonListener {
        void onClick(DialogInterface dialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public MessageDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 24);
        titleView = text(context, 17);
        contentView = text(context, 15);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = text(context, 16);
        rightButton = text(context, 16);
        // Width 0 with weight 1 splits the row evenly; a button left GONE takes no space, so a
        // single button fills the row.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView text(Context context, int size) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setPadding(8, 16, 8, 16);
        // Every part starts GONE, so an unset title, content or button is not shown at all.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(String text, ButtonListener listener) {
        bind(leftButton, text, listener);
    }

    public void setRightButton(String text, ButtonListener listener) {
        bind(rightButton, text, listener);
    }

    /**
     * Calling again replaces the button's text and listener; a null listener makes the button only
     * dismiss.
     */
    private void bind(TextView button, String text, final ButtonListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs after the dialog is already closed.
                dismiss();
                if (listener != null) {
                    listener.onClick(MessageDialog.this);
                }
            }
        });
    }
}
