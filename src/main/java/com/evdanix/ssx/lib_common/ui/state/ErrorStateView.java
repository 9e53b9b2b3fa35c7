package com.evdanix.ssx.lib_common.ui.state;

import android.view.View;

/**
 * An error or empty view with its message and picture; a tap on it asks to load again.
 */
public class ErrorStateView implements StateView {
    private final View view;
    private int state;

    public ErrorStateView(View view, int messageId, int imageId, final StateCallbacks.StateListener listener) {
        this.view = view;
        View retry = view.findViewById(imageId) != null ? view.findViewById(imageId) : view;
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry(state);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    void setState(int state) {
        this.state = state;
    }
}
