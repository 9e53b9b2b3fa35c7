package com.evdanix.qbank.question_bank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its end; the listener is told,
 * and stopRefresh/stopLoadMore end the pull. setRefreshTime keeps the time of the last refresh.
 */
public class XListView extends ListView {
    private XListViewListener listener;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;
    private String refreshTime;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && listener != null) {
            float pulled = ev.getY() - downY;
            if (pulled > 0 && getFirstVisiblePosition() == 0 && !refreshing) {
                refreshing = true;
                listener.onRefresh();
            } else if (pulled < 0 && getLastVisiblePosition() == getCount() - 1 && !loading) {
                loading = true;
                listener.onLoadMore();
            }
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }
}
