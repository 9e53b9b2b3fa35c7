package duia.com.ssx.activity.usercenter;

import android.view.View;
import android.widget.CheckBox;

/**
 * The storage popup's phone row: the phone is chosen (the SD card unchosen) until "确定".
 */
class PhoneChooseListener implements View.OnClickListener {

	private final CheckBox phoneCheckBox;
	private final CheckBox sdCheckBox;

	PhoneChooseListener(SettingActivity activity, CheckBox phoneCheckBox, CheckBox sdCheckBox) {
		this.phoneCheckBox = phoneCheckBox;
		this.sdCheckBox = sdCheckBox;
	}

	@Override
	public void onClick(View v) {
		phoneCheckBox.setChecked(true);
		sdCheckBox.setChecked(false);
	}
}
