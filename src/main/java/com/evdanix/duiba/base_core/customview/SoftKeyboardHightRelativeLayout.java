/*
 * Reports soft keyboard show, hide and height changes to an OnKeyBoardSwitchListener, judged from
 * how this layout's height changes in onSizeChanged, with the running keyboard height kept in
 * mKeyboardHeight.
 */
package com.evdanix.duiba.base_core.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.mars.xlog.Log;

import utils.ScreenUtils;

/**
 * 窗口变化监听
 * onSizeChanged
 */
public class SoftKeyboardHightRelativeLayout extends RelativeLayout {
    private OnKeyBoardSwitchListener mOnKeyBoardSwitchListener;
    /**
     * Tracked keyboard height in pixels; it grows with each shrink of the layout and resets to 0
     * on a hide.
     */
    private int mKeyboardHeight;

    public SoftKeyboardHightRelativeLayout(Context context) {
        super(context);
    }

    public SoftKeyboardHightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SoftKeyboardHightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("SoftKeyboardHightRelativeLayout", "onSizeChanged w = " + w + " , h = "+ h + ", oldw = " + oldw + ", oldh = " + oldh);
        /**
         * 当 oldw == 0 && oldh == 0 有可能是界面第一次加载，不做处理
         */
        if (oldw == 0 && oldh == 0) {
            return;
        }
        // Equal heights mean only the width changed, which says nothing about the keyboard.
        if (h == oldh) {
            return;
        }

        /**
         * 认为键盘高度最小是屏幕的1/15
         */
        int keyboardHeightMIN = ScreenUtils.getScreenHeight(getContext()) / 15;

        /**
         * 已记录有效键盘高度时，高度变大但小于键盘高度视为键盘变矮
         */
        if (oldh != 0 && mKeyboardHeight != 0 && mKeyboardHeight >= keyboardHeightMIN) {
            // For example, with a recorded height of 600, a resize from 1200 to 1300 records 500,
            // while one from 1200 to 1800 is a hide.
            if (h > oldh && h - oldh < mKeyboardHeight) {
                // With a 2400 px screen the minimum is 160, so a tracked height below 160 never
                // takes this branch and any growth counts as a hide.
                mKeyboardHeight -= (h - oldh);
                mOnKeyBoardSwitchListener.onShow(mKeyboardHeight);
                return;
            }
        }

        /**
         * 高度变大视为键盘隐藏，否则视为键盘显示并累加高度差作为键盘高度
         */
        if (h > oldh) {
            Log.d("SoftKeyboardHightRelativeLayout", "隐藏键盘");
            mKeyboardHeight = 0;
            mOnKeyBoardSwitchListener.onHide();
        } else {
            // For example, a drop from 1800 to 1200 with nothing tracked reports 600, and a
            // further drop to 1100 reports 700.
            mKeyboardHeight += (oldh - h);
            Log.d("SoftKeyboardHightRelativeLayout", "显示键盘 键盘高度 = " + mKeyboardHeight);
            mOnKeyBoardSwitchListener.onShow(mKeyboardHeight);
        }
    }

    /**
     * The listener is called without a null check, so it must be set before the first resize that
     * follows the initial layout.
     */
    public void setOnKeyBoardSwitchListener(OnKeyBoardSwitchListener onKeyBoardSwitchListener) {
        this.mOnKeyBoardSwitchListener = onKeyBoardSwitchListener;
    }

    public interface OnKeyBoardSwitchListener {
        void onShow(int keyBoardHeight);
        void onHide();
    }
}
