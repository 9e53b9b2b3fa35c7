package duia.com.ssx.activity.usercenter;

import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import duia.com.ssx.utils.PrefsUtils;

/**
 * The answer to the user centre's update check: a new version is remembered (is_version_update,
 * the user centre's mark) and the update SDK shows its dialog; otherwise the user is told why
 * there is none.
 */
class UpdateCheckListener implements UmengUpdateListener {

	private final UserCenterActivity activity;

	UpdateCheckListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		PrefsUtils.putBoolean(activity, "is_version_update", updateStatus == UpdateStatus.Yes);
		switch (updateStatus) {
		case UpdateStatus.No:
			Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case UpdateStatus.NoneWifi:
			Toast.makeText(activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
			break;
		case UpdateStatus.Timeout:
			Toast.makeText(activity, "检查更新超时", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
