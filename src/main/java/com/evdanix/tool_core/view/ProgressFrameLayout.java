/*
 * Adds one built-in cover view over whatever children the layout has: a spinner while loading, a
 * text when empty or failed, and hidden for content. The cover joins the layout on the first
 * non-content state and is brought to the front each time, so children added later stay beneath
 * it.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A screen's loading cover over its content: state 0 loading, 1 the content, 2 empty, 3 failed
 * (tapping retries).
 */
public class ProgressFrameLayout extends FrameLayout {
    public static final int LOADING = 0;
    public static final int CONTENT = 1;
    public static final int EMPTY = 2;
    public static final int ERROR = 3;

    private final LinearLayout cover;
    private final ProgressBar progress;
    private final TextView message;
    private Runnable onRetry;
    private int state = CONTENT;

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new LinearLayout(context);
        cover.setOrientation(LinearLayout.VERTICAL);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(0xffffffff);
        // Clickable so taps on the cover never reach the content underneath, even when no retry is
        // set.
        cover.setClickable(true);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        cover.addView(progress);
        cover.addView(message);
        cover.setOnClickListener(v -> {
            // Only the failed state retries; a tap while loading or empty does nothing.
            if (state == ERROR && onRetry != null) {
                onRetry.run();
            }
        });
        cover.setVisibility(GONE);
    }

    public void setOnRetryListener(Runnable onRetry) {
        this.onRetry = onRetry;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (state == CONTENT) {
            cover.setVisibility(GONE);
            return;
        }
        if (cover.getParent() == null) {
            addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        cover.setVisibility(VISIBLE);
        cover.bringToFront();
        progress.setVisibility(state == LOADING ? VISIBLE : GONE);
        message.setVisibility(state == LOADING ? GONE : VISIBLE);
        // Any state other than LOADING and EMPTY, including unknown numbers, shows the failure
        // text.
        message.setText(state == EMPTY ? "暂无数据" : "加载失败，点击重试");
    }
}
