/*
 * A focusable popup listing three entries, each of which closes the popup and starts its own list
 * screen. Showing it as a dropdown dims the anchor's activity window to 0.7 alpha, and the dismiss
 * listener brings the window passed to the constructor back to full alpha.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;

/**
 * The home page's menu: the user's wrong questions, collection and test records. The window
 * behind dims while it shows.
 */
public class QbankMenuPopup extends PopupWindow {

    /**
     * window should be the same window that showAsDropDown dims; otherwise dismissing leaves that
     * one dimmed.
     */
    public QbankMenuPopup(final Context context, final Window window) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        addItem(context, list, "错题本", QbankErrorListActivity.class);
        addItem(context, list, "我的收藏", QbankCollectListActivity.class);
        addItem(context, list, "测试记录", QbankTestRecordActivity.class);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is set so touches outside close the popup, which then undims through the
        // dismiss listener.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(window, 1f);
            }
        });
    }

    private void addItem(final Context context, LinearLayout list, String name, final Class<?> screen) {
        TextView item = new TextView(context);
        item.setText(name);
        item.setTextSize(15);
        item.setPadding(40, 24, 40, 24);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the next screen opens.
                dismiss();
                context.startActivity(new Intent(context, screen));
            }
        });
        list.addView(item);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Dims only when the anchor belongs to an Activity; otherwise the window stays as it is.
        if (anchor.getContext() instanceof android.app.Activity) {
            dim(((android.app.Activity) anchor.getContext()).getWindow(), 0.7f);
        }
    }

    private static void dim(Window window, float alpha) {
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // 1 is fully opaque, while 0.7 makes the whole window partly transparent, which reads as
        // dimming.
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
