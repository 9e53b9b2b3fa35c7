package com.garvador.app.Tiiku.Duia.KJZ.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.garvador.app.Tiiku.Duia.KJZ.slidingmenu.SlidingMenu;

/**
 * Contract for activities that host a SlidingMenu. The behind content can be given as a layout
 * resource or as a view, with or without layout parameters.
 */
public interface SlidingActivityBase {

	/**
	 * Set the xml Behind Content
	 * 
	 * @param layoutResID
	 *            the layout resource id for the behind content
	 */
	public void setBehindContentView(int layoutResID);

	/**
	 * Set the behind view content.
	 * 
	 * @param view
	 *            The desired content to display.
	 * @param layoutParams
	 *            Layout parameters for the view.
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * Set the behind view content.
	 * 
	 * @param view
	 *            The desired content to display.
	 */
	public void setBehindContentView(View view);

	/**
	 * Controls whether the ActionBar slides or not.
	 * 
	 * @param slidingActionBarEnabled
	 *            true to slide the action bar
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

	public void showContent();

	public void showMenu();

	public void showSecondaryMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice
	 * versa.
	 */
	public void toggle();

	/**
	 * Gives direct access to the menu for settings this interface does not expose.
	 */
	public SlidingMenu getSlidingMenu();

}
