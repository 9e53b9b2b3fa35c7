package com.example.duia.olqbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The question's ScrollView; it tells its listener which way the text moves: 16 back towards the top, 32 on down.
 */
public class Up_Dowm_Scollview extends ScrollView {
    private ScrollListener scrollListener;

    public interface ScrollListener {
        void scrollOritention(int oritention);
    }

    public Up_Dowm_Scollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null && t != oldt) {
            scrollListener.scrollOritention(t < oldt ? 16 : 32);
        }
    }
}
