/*
 * A ListView with a text header shown while refreshing and a text footer for loading more. A
 * downward drag released at the top calls onRefresh; stopping a scroll with the last row visible,
 * or tapping the footer, calls onLoadMore. The refreshing and loadingMore flags let each kind of
 * request start only once, so the caller must call stopRefresh or stopLoadMore when its request
 * ends, or later requests of that kind are ignored. The view is its own scroll listener and
 * forwards scroll events to any listener passed to setOnScrollListener.
 */
package com.evdanix.duiba.kjb_lib.view.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;

/**
 * 可下拉刷新、上拉（或点击底部）加载更多的列表
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private final TextView headerView;
    private final TextView footerView;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Appended after the "refreshing" text while a refresh runs.
     */
    private String refreshTime = "";
    /**
     * -1 means no press has been recorded; it is set on ACTION_DOWN and reset on ACTION_UP.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, padding, 0, padding);
        headerView.setVisibility(View.GONE);
        // Both the header and the footer are added in the constructor, before any adapter is set,
        // and neither can be selected as an item.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText(R.string.kjb_lib_load_more);
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Calling super directly installs this view as the real scroll listener; the overridden
        // setOnScrollListener only stores the caller's listener for forwarding.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hiding the footer does not remove it, and startLoadMore checks pullLoadEnable as well.
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText(R.string.kjb_lib_load_more);
    }

    public void setRefreshTime(String time) {
        refreshTime = time == null ? "" : time;
    }

    private void startRefresh() {
        // Ignored when refreshing is disabled, already in progress or there is no listener; the
        // flag is set before the callback, so a repeated trigger does nothing until stopRefresh.
        if (!pullRefreshEnable || refreshing || listener == null) {
            return;
        }
        refreshing = true;
        headerView.setText(getContext().getString(R.string.kjb_lib_refreshing) + " " + refreshTime);
        headerView.setVisibility(View.VISIBLE);
        listener.onRefresh();
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loadingMore || listener == null) {
            return;
        }
        loadingMore = true;
        footerView.setText(R.string.kjb_lib_loading);
        listener.onLoadMore();
    }

    /** 在列表顶部向下拉过一段距离即刷新 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull counts only if a press was recorded, the first row (the header) is
                // visible and the finger moved down more than 120dp: at density 3 that is over
                // 360px.
                if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getY() - downY > 120 * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                // Reset so that a later ACTION_UP with no matching ACTION_DOWN cannot reuse an old
                // start point.
                downY = -1;
                break;
        }
        // The event always reaches ListView as well, so ordinary scrolling and clicks keep
        // working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so the last position is the footer row: with 20
        // items the count is 22 and loading starts when position 21 is visible as scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
