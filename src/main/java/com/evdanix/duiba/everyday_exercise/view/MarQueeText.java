/*
 * Single-line TextView whose text scrolls as a marquee without end, even when it does not hold
 * focus.
 */
package com.evdanix.duiba.everyday_exercise.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文字（不需要焦点也滚动）
 */
public class MarQueeText extends TextView {

    public MarQueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
