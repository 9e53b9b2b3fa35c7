package duia.com.ssx.activity.usercenter;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.StorageUtils;

/**
 * "确定" of the storage popup: the chosen storage is kept (is_choose_SDCard) for the next
 * downloads and shown in the settings row with its free space.
 */
class PathOkListener implements View.OnClickListener {

	private final SettingActivity activity;
	private final CheckBox sdCheckBox;
	private final CheckBox phoneCheckBox;

	PathOkListener(SettingActivity activity, CheckBox sdCheckBox, CheckBox phoneCheckBox) {
		this.activity = activity;
		this.sdCheckBox = sdCheckBox;
		this.phoneCheckBox = phoneCheckBox;
	}

	@Override
	public void onClick(View v) {
		boolean sd = sdCheckBox.isChecked() && !phoneCheckBox.isChecked();
		PrefsUtils.putBoolean(activity, "is_choose_SDCard", sd);
		if (sd) {
			activity.downloadNameText.setText("SD卡存储");
			activity.downloadSizeText.setText(StorageUtils.getAvailableSize(StorageUtils.getSdCardPath(activity, true)));
		} else {
			activity.downloadNameText.setText("手机存储");
			activity.downloadSizeText.setText(StorageUtils.getAvailableSize(Environment
					.getExternalStorageDirectory().getPath()));
		}
		activity.pathPopup.dismiss();
		activity.pathPopup = null;
	}
}
