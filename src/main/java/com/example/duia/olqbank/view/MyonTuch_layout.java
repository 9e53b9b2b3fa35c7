package com.example.duia.olqbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The pane of the shared text above a question; a vertical drag on it reports the distance to its listener, which
 * moves the split between the panes.
 */
public class MyonTuch_layout extends LinearLayout {
    private DragListener dragListener;
    private boolean intercept;
    private float lastY;

    public interface DragListener {
        void onDrag(int distanceY);
    }

    public MyonTuch_layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /** Whether the pane takes the touches from its children (the drag) or leaves them scrolling. */
    public void setOnInterceptTouchEvent(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragListener != null) {
                    dragListener.onDrag((int) (event.getY() - lastY));
                }
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
