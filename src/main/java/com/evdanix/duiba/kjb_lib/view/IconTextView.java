/*
 * A TextView that draws its text in the icon font from assets/iconfont/iconfont.ttf, applied by
 * init after the superclass constructor in each of the three constructors.
 */
package com.evdanix.duiba.kjb_lib.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用图标字体（assets/iconfont/iconfont.ttf）显示图标的文字控件
 */
public class IconTextView extends TextView {

    /**
     * Shared by all instances: it is loaded from assets on the first construction, and every later
     * instance reuses it.
     */
    private static Typeface iconfont;

    public IconTextView(Context context) {
        super(context);
        init(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (iconfont == null) {
            iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        }
        setTypeface(iconfont);
    }
}
