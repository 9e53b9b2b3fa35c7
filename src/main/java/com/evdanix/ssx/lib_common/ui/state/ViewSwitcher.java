/*
 * Switches a frame between its content child and two ErrorStateView instances, one for empty and
 * one for error, attaching a state view only while it shows. setState and showView both store the
 * number, call show and then report to the optional listener. show is the only method that changes
 * the view tree.
 */
package com.evdanix.ssx.lib_common.ui.state;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows in a frame either its content (the list), the empty view or the error view, and tells
 * the screen which one it shows.
 */
public class ViewSwitcher {

    public interface ViewSwitchListener {
        void onShowNormal();

        void onShowLoading();

        void onShowEmpty();

        void onShowError();
    }

    private final FrameLayout frame;
    private final View content;
    private ErrorStateView errorView;
    private ErrorStateView emptyView;
    private ViewSwitchListener listener;
    /**
     * -1 means no state has been set yet; getState returns it until the first setState or
     * showView.
     */
    private int state = -1;

    public ViewSwitcher(FrameLayout frame, int contentId) {
        this.frame = frame;
        this.content = frame.findViewById(contentId);
    }

    public void setErrorView(ErrorStateView errorView) {
        this.errorView = errorView;
    }

    public void setEmptyView(ErrorStateView emptyView) {
        this.emptyView = emptyView;
    }

    public void setViewSwitchListener(ViewSwitchListener listener) {
        this.listener = listener;
    }

    /** 0 the content, 1 the error view while online, 2 the error view while offline. */
    public void setState(int state) {
        this.state = state;
        // Any nonzero value, not just 1 or 2, shows the error view. The value still reaches that
        // view, so its retry callback can tell 1 from 2.
        if (state == 0) {
            show(null);
            if (listener != null) listener.onShowNormal();
        } else {
            show(errorView);
            if (listener != null) listener.onShowError();
        }
    }

    public int getState() {
        return state;
    }

    /** 0 the content, 1 the empty view, 2 the error view. */
    public void showView(int index) {
        this.state = index;
        if (index == 0) {
            show(null);
            if (listener != null) listener.onShowNormal();
        } else if (index == 1) {
            show(emptyView);
            if (listener != null) listener.onShowEmpty();
        } else {
            show(errorView);
            if (listener != null) listener.onShowError();
        }
    }

    private void show(ErrorStateView stateView) {
        for (ErrorStateView v : new ErrorStateView[]{errorView, emptyView}) {
            // Only state views currently inside this frame are removed, so a view that was never
            // attached is left alone.
            if (v != null && v != stateView && v.getView().getParent() == frame) {
                frame.removeView(v.getView());
            }
        }
        content.setVisibility(stateView == null ? View.VISIBLE : View.GONE);
        if (stateView != null) {
            // The state field is written before show runs, so the view gets the new value. It is
            // added only when it has no parent, so showing the same state twice does not add it
            // twice.
            stateView.setState(state);
            if (stateView.getView().getParent() == null) {
                frame.addView(stateView.getView());
            }
        }
    }
}
