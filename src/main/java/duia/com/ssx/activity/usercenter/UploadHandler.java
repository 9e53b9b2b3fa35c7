package duia.com.ssx.activity.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.ImageLoader;
import duia.com.ssx.utils.ToastUtils2;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The answer to the avatar upload: the new avatar is shown and kept on the device (shown when
 * offline); a refused upload keeps the old one.
 */
class UploadHandler extends Handler {

	private final WeakReference<UserCenterActivity> activity;

	UploadHandler(UserCenterActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<UserCenterActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		UserCenterActivity screen = activity.get();
		if (screen == null || msg.what != ApiClient.MSG_UPLOAD_AVATAR) {
			return;
		}
		screen.uploadingLayout.setVisibility(View.GONE);
		if (msg.getData().getInt("state", -1) == 0 && screen.avatarBitmap != null) {
			screen.avatarView.setImageBitmap(screen.avatarBitmap);
			File avatar = new File(CachePathUtils.getAvatarPath(screen.userId));
			ImageLoader.saveBitmap(screen.avatarBitmap, avatar.getParent(), avatar.getName());
			ToastUtils2.show(screen, "头像上传成功");
		} else {
			ToastUtils2.show(screen, "--头像上传失败--");
		}
	}
}
