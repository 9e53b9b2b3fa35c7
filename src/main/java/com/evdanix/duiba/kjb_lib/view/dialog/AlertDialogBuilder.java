/*
 * A bottom action sheet built step by step. builder() must be called first, because it creates the
 * Dialog and the vertical container that setCancelable, setCanceledOnTouchOutside and addSheetItem
 * all use. Each addSheetItem appends a coloured row, and show appends a grey cancel row before
 * showing the dialog. Every row dismisses the dialog when clicked.
 */
package com.evdanix.duiba.kjb_lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;

/**
 * 从底部弹出的选项菜单，最后一项为取消
 */
public class AlertDialogBuilder {

    public enum ButtonColor {
        /**
         * Opaque ARGB colours for item text.
         */
        Blue(0xff037bff), Red(0xfffd4a2e);

        final int color;

        ButtonColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemsLayout;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder builder() {
        dialog = new Dialog(context, R.style.KjbLibAlertDialogStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(0xffffffff);
        dialog.setContentView(itemsLayout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogBuilder addSheetItem(String text, ButtonColor color, final OnSheetItemClickListener listener) {
        // Numbers are 1-based in the order items are added, taken from the row count before this
        // one is added: the first item reports 1, the third reports 3.
        final int which = itemsLayout.getChildCount() + 1;
        itemsLayout.addView(item(text, color.color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(which);
            }
        }));
        return this;
    }

    public void show() {
        // The cancel row is added in show, after the sheet items, so it ends up last as long as no
        // item is added after show.
        itemsLayout.addView(item(context.getString(R.string.kjb_lib_quxiao), 0xff333333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    private TextView item(String text, int color, View.OnClickListener onClick) {
        TextView item = new TextView(context);
        // 14dp of padding on all sides, truncated to whole pixels.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(color);
        item.setText(text);
        item.setOnClickListener(onClick);
        return item;
    }
}
