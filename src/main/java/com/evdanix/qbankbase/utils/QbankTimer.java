package com.evdanix.qbankbase.utils;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;

/**
 * Times the paper PaperManager holds while a screen of it is in front: each second adds to the
 * paper's used time and tells the tick listener the text to show: the time left in exam mode (3),
 * the time used in practice modes (1, 2). When an exam's time (paper.time minutes) has run out the
 * timer stops and calls the timeout listener. Browse modes and handed-in papers are not timed.
 */
public class QbankTimer {
    private static final QbankTimer INSTANCE = new QbankTimer();

    public interface TickListener {
        void onTick(String str);
    }

    public interface TimeoutListener {
        void onTimeout();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener tickListener;
    private TimeoutListener timeoutListener;
    private int paperMode;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Paper<TitleGroup> paper = PaperManager.getInstance().getPaper();
            if (paper == null) {
                return;
            }
            paper.setUsedTime(paper.getUsedTime() + 1);
            if (paperMode == 3) {
                long left = paper.getTime() * 60L - paper.getUsedTime();
                if (tickListener != null) {
                    tickListener.onTick(QbankRequestParams.formatTime(left));
                }
                if (left <= 0) {
                    if (timeoutListener != null) {
                        timeoutListener.onTimeout();
                    }
                    return;
                }
            } else if (tickListener != null) {
                tickListener.onTick(QbankRequestParams.formatTime(paper.getUsedTime()));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static QbankTimer getInstance() {
        return INSTANCE;
    }

    /** Starts timing for a paper in this mode and state (again from where it is, if it ran before). */
    public void start(int paperMode, int paperState) {
        stop();
        this.paperMode = paperMode;
        Paper<TitleGroup> paper = PaperManager.getInstance().getPaper();
        if (paper == null || paperMode < 1 || paperMode > 3 || (paperState != 0 && paperState != 2)) {
            return;
        }
        if (paperMode == 3 && paper.getTime() * 60L - paper.getUsedTime() <= 0) {
            if (timeoutListener != null) {
                timeoutListener.onTimeout();
            }
            return;
        }
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void setTimeoutListener(TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }
}
