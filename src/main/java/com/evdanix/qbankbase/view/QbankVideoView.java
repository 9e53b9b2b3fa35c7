package com.evdanix.qbankbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The analysis video's view; release() stops and frees its player.
 */
public class QbankVideoView extends VideoView {

    public QbankVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        stopPlayback();
    }
}
