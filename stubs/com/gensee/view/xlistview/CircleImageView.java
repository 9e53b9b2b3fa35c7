// Stand-in for the Gensee live SDK: the round avatar view of a chat row (drawn as a plain image here).
package com.gensee.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
