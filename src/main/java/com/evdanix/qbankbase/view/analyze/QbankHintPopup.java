/*
 * Shows a fixed white text explaining that the user judges the answer against the reference answer
 * and that the result counts toward the accuracy; tapping the text closes it.
 */
package com.evdanix.qbankbase.view.analyze;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Explains the evaluation of a question answered in words; a tap closes it.
 */
public class QbankHintPopup extends PopupWindow {

    public QbankHintPopup(Context context) {
        super(context);
        TextView hint = new TextView(context);
        hint.setText("对照参考答案，评价自己的作答：答对或答错。评价的结果计入正确率。");
        hint.setPadding(40, 40, 40, 40);
        hint.setBackgroundColor(Color.WHITE);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(hint);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches close it, helped by the transparent background; it is not focusable, so
        // the back key goes to the screen below.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
