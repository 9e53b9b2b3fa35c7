package app.popup;

import android.app.Dialog;
import android.view.View;

import java.util.PriorityQueue;

/**
 * Shows queued dialogs one at a time, the highest priority first; the next shows when the current
 * one is dismissed.
 */
public class PopupQueueManager {

    private static final PopupQueueManager INSTANCE = new PopupQueueManager();

    private static class Entry {
        final Dialog dialog;
        final int priority;
        final long order;

        Entry(Dialog dialog, int priority, long order) {
            this.dialog = dialog;
            this.priority = priority;
            this.order = order;
        }
    }

    private final PriorityQueue<Entry> queue = new PriorityQueue<>(4, (a, b) ->
            a.priority != b.priority ? Integer.compare(b.priority, a.priority) : Long.compare(a.order, b.order));
    private Dialog showing;
    private long added;

    public static PopupQueueManager getInstance() {
        return INSTANCE;
    }

    public void addDialog(Dialog dialog, int priority) {
        queue.add(new Entry(dialog, priority, added++));
        showNext();
    }

    private void showNext() {
        if (showing != null || queue.isEmpty()) {
            return;
        }
        final Entry next = queue.poll();
        showing = next.dialog;
        // The dialog keeps the dismiss listener its owner set; the queue moves on when the
        // dialog's window goes away.
        next.dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                showing = null;
                showNext();
            }
        });
        next.dialog.show();
    }
}
