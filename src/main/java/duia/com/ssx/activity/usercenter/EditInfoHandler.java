package duia.com.ssx.activity.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * The answer to the profile change: a saved change closes the page (back to the user centre); a
 * refused one stays with the server's reason.
 */
class EditInfoHandler extends Handler {

	private final WeakReference<EditInfoActivity> activity;

	EditInfoHandler(EditInfoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<EditInfoActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		EditInfoActivity screen = activity.get();
		if (screen == null || msg.what != ApiClient.MSG_UPDATE_USER) {
			return;
		}
		screen.dismissProgressDialog();
		if (msg.getData().getInt("state", -1) == 0) {
			ToastUtils2.show(screen, "修改成功");
			screen.finish();
		} else {
			ToastUtils2.show(screen, msg.getData().getString("stateInfo", "修改失败"));
		}
	}
}
