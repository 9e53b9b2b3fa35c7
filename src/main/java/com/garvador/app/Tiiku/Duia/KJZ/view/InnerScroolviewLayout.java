package com.garvador.app.Tiiku.Duia.KJZ.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garvador.app.Tiiku.Duia.KJZ.adapters.BaseInnerScroolviewAdapter;

import java.util.List;

/**
 * A list for use inside a scroll view: it lays out every row its adapter builds one under another (no recycling)
 * and reports a tap on a row by its position.
 */
public class InnerScroolviewLayout extends LinearLayout {
	private BaseInnerScroolviewAdapter<?> adapter;
	private setOnItemclickcallback callback;

	public interface setOnItemclickcallback {
		void onItemCallback(int position);
	}

	public InnerScroolviewLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public InnerScroolviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseInnerScroolviewAdapter<?> adapter) {
		this.adapter = adapter;
		notifyDatachange(adapter.getList());
	}

	public void setonItemclckCallback(setOnItemclickcallback callback) {
		this.callback = callback;
	}

	/** Builds the rows of list again with the adapter. */
	public <T> void notifyDatachange(List<T> list) {
		removeAllViews();
		if (adapter == null || list == null) {
			return;
		}
		List<View> views = adapter.getView(list);
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			View row = views.get(i);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onItemCallback(position);
					}
				}
			});
			addView(row);
		}
	}
}
