/*
 * Reports keyboard state by watching its own height: each size change after the first layout calls
 * the single listener with -3 for shrinking and -2 for growing.
 */
package com.evdanix.living_sdk.living.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出（-3）和收起（-2）的布局：键盘弹出时布局变矮，收起时恢复
 */
public class InputMethodLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;
    private onKeyboardsChangeListener listener;

    public interface onKeyboardsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    public InputMethodLayout(Context context) {
        super(context);
    }

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkeyboarddStateListener(onKeyboardsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, and an unchanged height means only the width moved; both
        // are ignored, as is a missing listener.
        if (listener == null || oldh == 0 || h == oldh) {
            return;
        }
        // Example: 1800 to 1000 px sends -3; any shrink counts, keyboard or not.
        listener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }
}
