/*
 * A dialog built in code: a centred message above a centred 知道了 text that dismisses the dialog
 * when tapped.
 */
package com.evdanix.qbank.question_bank.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog with a message and a 知道了 button that closes it.
 */
public class SelectDialog extends Dialog {
    private final TextView message;

    public SelectDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        TextView ok = new TextView(context);
        ok.setText("知道了");
        ok.setGravity(Gravity.CENTER);
        // Top padding in pixels separates the button from the message.
        ok.setPadding(0, 30, 0, 0);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(message);
        layout.addView(ok);
        setContentView(layout);
    }

    /**
     * Can be called before or after show, since the message view exists from construction.
     */
    public void setMes(String text) {
        message.setText(text);
    }
}
