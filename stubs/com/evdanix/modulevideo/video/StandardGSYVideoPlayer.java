// Stand-in for GSYVideoPlayer (shipped as com.evdanix.modulevideo): the standard player with its controls (none drawn here).
package com.evdanix.modulevideo.video;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanix.modulevideo.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
