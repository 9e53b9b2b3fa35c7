/*
 * Keeps a current index into the adapter and redraws by rebuilding all its children. Each rebuild
 * removes every row and asks the adapter for the rows around the current item, with blank rows
 * past either end. Drags change the index through setCurrentItem, which clamps it, rebuilds and
 * notifies listeners. A data change reported by the adapter also triggers a rebuild.
 */
package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows the visible items around the current one (the middle row is the current item) and moves
 * one item per row height dragged; every change of the current item is told to the changed listeners.
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * Y of the point from which whole rows were last counted; movement of less than a row carries
	 * over to the next move event.
	 */
	private float lastY;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Redraws all rows with the adapter's new data; currentItem itself is left as it was.
			rebuild();
		}
	};

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// The old adapter is unregistered first so its data changes no longer rebuild this wheel.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		rebuild();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index the current item (kept within the adapter's items) and tells the listeners when it changed. */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Clamps into 0..count-1; with 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index == currentItem) {
			// An unchanged index still rebuilds the rows but calls no listener.
			rebuild();
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		// Iterates over a copy so a listener may add or remove listeners during the call.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changedListeners)) {
			listener.onChanged(this, old, currentItem);
		}
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public void removeChangedListener(OnWheelChangedListener listener) {
		changedListeners.remove(listener);
	}

	private void rebuild() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// With visibleItems 5, half is 2 and the rows run from currentItem-2 to currentItem+2, the
		// middle one being current.
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View item = i < 0 || i >= viewAdapter.getItemsCount()
					? viewAdapter.getEmptyItem(null, this)
					: viewAdapter.getItem(i, null, this);
			if (item == null) {
				item = new TextView(getContext());
			}
			if (item instanceof TextView) {
				((TextView) item).setGravity(Gravity.CENTER);
				((TextView) item).setTextColor(i == currentItem ? Color.BLACK : Color.GRAY);
			}
			// Height 0 with weight 1 gives every row an equal share of the wheel's height.
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				// Stops a scrolling parent from taking over a drag that started on the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				// Guarded against zero; a 500px wheel with 5 rows gives 100px rows.
				int rowHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
				// Dragging up gives positive steps (later items). With 100px rows, 250px up gives
				// 2 steps and lastY moves by 200, so the other 50px counts toward the next step;
				// the cast truncates toward zero, so 150px down gives -1.
				int steps = (int) ((lastY - event.getY()) / rowHeight);
				if (steps != 0) {
					lastY -= steps * rowHeight;
					setCurrentItem(currentItem + steps);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
