package duia.com.ssx.activity.usercenter;

import android.view.View;
import android.widget.CheckBox;

/**
 * The storage popup's SD card row: the card is chosen (the phone unchosen) until "确定".
 */
class SdChooseListener implements View.OnClickListener {

	private final CheckBox sdCheckBox;
	private final CheckBox phoneCheckBox;

	SdChooseListener(SettingActivity activity, CheckBox sdCheckBox, CheckBox phoneCheckBox) {
		this.sdCheckBox = sdCheckBox;
		this.phoneCheckBox = phoneCheckBox;
	}

	@Override
	public void onClick(View v) {
		sdCheckBox.setChecked(true);
		phoneCheckBox.setChecked(false);
	}
}
