/*
 * An EditText that only passes its three constructors to the superclass and adds no behaviour, so
 * face images appear in it only through spans the caller inserts into its text.
 */
package com.evdanix.duiba.kjb_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可插入表情图（带表情码的 ImageSpan）的输入框
 */
public class FaceEdiText extends EditText {

    public FaceEdiText(Context context) {
        super(context);
    }

    public FaceEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceEdiText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
