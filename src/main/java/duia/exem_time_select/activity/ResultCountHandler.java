package duia.exem_time_select.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A search's result count: none shows the "no result" view.
 */
class ResultCountHandler extends Handler {
    private final FuzzySelActivity activity;

    ResultCountHandler(FuzzySelActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.shwoNodata(msg.arg1);
    }
}
