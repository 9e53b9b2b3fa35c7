/*
 * Builds a SpannableString for one chat message and sets it on the MyTextViewEx it extends. The
 * colour span covers only the speaker prefix, and the optional bold span covers the whole text.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

/**
 * 聊天正文：开头 nameLength 个字（发言人）着色，自己发的为橙色，欢迎语为粗体
 */
public class MyTextViewExDuia extends MyTextViewEx {
    private static final int SELF_COLOR = Color.parseColor("#FA8B6E");
    private static final int OTHER_COLOR = Color.parseColor("#4A90E2");

    public MyTextViewExDuia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String text, int nameLength, boolean isSelf, boolean isWelcome) {
        SpannableString span = new SpannableString(text);
        // The span end is clamped to 0..length so that a bad nameLength can't make setSpan throw:
        // nameLength 8 on a 5-character text colours all 5, and -1 colours none.
        int end = Math.min(Math.max(nameLength, 0), text.length());
        span.setSpan(new ForegroundColorSpan(isSelf ? SELF_COLOR : OTHER_COLOR), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isWelcome) {
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }
}
