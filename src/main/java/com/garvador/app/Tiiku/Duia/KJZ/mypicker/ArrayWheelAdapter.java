/*
 * Gives the wheel one TextView per array element at 18sp, showing the element's toString().
 * Positions outside the array get a blank TextView from getEmptyItem. Observers are kept in a
 * DataSetObservable so the wheel can register and unregister itself.
 */
package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter over an array: each item is a text row with the item's text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private final Context context;
	/**
	 * The array is kept as given, not copied, so later changes to it show the next time the wheel
	 * rebuilds.
	 */
	private final T[] items;
	private final DataSetObservable observable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A TextView passed in is reused; WheelView always passes null, so there a new TextView is
		// made on every call.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// index must lie in 0..length-1, otherwise the array access throws.
		T item = items[index];
		// A null element shows as empty text instead of throwing.
		view.setText(item == null ? "" : item.toString());
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return convertView instanceof TextView ? convertView : new TextView(context);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
