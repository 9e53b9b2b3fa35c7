// Stand-in for the XListView fork of StickyListHeaders (se.emilsjolander.stickylistheaders.xListView): a ListView whose first row is a pull-down refresh header.
package se.emilsjolander.stickylistheaders.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class XStickHeaderListView extends ListView {
    /** The header follows the finger at 1/1.8 of the pull. */
    private static final float OFFSET_RATIO = 1.8f;

    private final TextView header;
    private final int refreshHeight;
    private IStickHeaderXListViewListener listener;
    private boolean refreshing;
    private boolean pullRefreshEnable = true;
    private float lastY = -1;

    public XStickHeaderListView(Context context) {
        this(context, null);
    }

    public XStickHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
    }

    public void setXListViewListener(IStickHeaderXListViewListener listener) {
        this.listener = listener;
    }

    /** Whether pulling the list down starts a refresh. */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // The header drops to zero height at once here, where XListView scrolls it closed with
            // an animation.
            setHeaderHeight(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) lastY = ev.getRawY();
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (header.getLayoutParams().height > 0 || deltaY > 0)) {
                    setHeaderHeight(Math.max(0, (int) (header.getLayoutParams().height + deltaY / OFFSET_RATIO)));
                    header.setText(header.getLayoutParams().height >= refreshHeight ? "松开刷新数据" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && header.getLayoutParams().height > 0) {
                    if (header.getLayoutParams().height >= refreshHeight && listener != null) {
                        refreshing = true;
                        header.setText("正在加载...");
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    public interface IStickHeaderXListViewListener {
        void onRefresh();
    }
}
