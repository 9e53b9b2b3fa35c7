/*
 * Wraps a PopupWindow that CustomPopWindowBuilder configures. Callers set a view and an optional
 * dismiss listener, call create, then call showAsDropDown and dismiss on the result. The builder
 * reads its fields only inside create, so setView must come before it.
 */
package com.evdanix.ssx.lib_common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup around a content view, built with its builder; it closes on a tap outside.
 */
public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class CustomPopWindowBuilder {
        private final Context context;
        private View view;
        private PopupWindow.OnDismissListener onDismissListener;

        public CustomPopWindowBuilder(Context context) {
            this.context = context;
        }

        public CustomPopWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public CustomPopWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            // WRAP_CONTENT sizes the popup to its view, and focusable true lets it take key events
            // such as back.
            PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A transparent background together with setOutsideTouchable makes a tap outside the
            // window dismiss it.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
            window.setOnDismissListener(onDismissListener);
            return new CustomPopWindow(window);
        }
    }
}
