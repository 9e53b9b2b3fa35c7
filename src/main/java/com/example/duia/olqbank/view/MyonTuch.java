package com.example.duia.olqbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The handle between the shared text and the question; dragging it moves the split (MyonTuch_layout).
 */
public class MyonTuch extends ImageView {

    public MyonTuch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
