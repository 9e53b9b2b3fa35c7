package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

/**
 * Wheel scrolled listener interface. The onScrollingStarted method is called
 * whenever a wheel is being scrolled The onScrollingFinished method is called
 * when a wheel scrolling has ended
 */

public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollingFinished(WheelView wheel);
}
