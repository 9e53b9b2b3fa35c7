/*
 * Declares one callback that receives the wheel and its old and new values.
 */
package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);

}
