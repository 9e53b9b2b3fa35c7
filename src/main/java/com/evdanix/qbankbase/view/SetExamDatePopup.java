/*
 * Shows one full-width white row that offers to set the exam time; tapping it closes the popup and
 * starts QBankHomeTargetDateActivity from the activity given to the constructor.
 */
package com.evdanix.qbankbase.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.ui.home.QBankHomeTargetDateActivity;

/**
 * A bar from the bottom that leads to choosing the exam date.
 */
public class SetExamDatePopup extends PopupWindow {

    public SetExamDatePopup(final Activity activity) {
        super(activity);
        TextView item = new TextView(activity);
        item.setText("设置考试时间");
        item.setTextSize(16);
        item.setPadding(40, 40, 40, 40);
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first, so the popup is gone when the date screen returns.
                dismiss();
                activity.startActivity(new Intent(activity, QBankHomeTargetDateActivity.class));
            }
        });
        setContentView(item);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background set, so back closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
