package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

/**
 * Wheel clicked listener interface. The onItemClicked method is called whenever
 * a wheel's item is being clicked
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when a wheel's item is clicked
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
