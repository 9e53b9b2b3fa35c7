/*
 * Called by the bitmap loader for the user centre's avatar view. On success it draws the bitmap
 * and writes it to the avatar file for the screen's user; on failure it draws the bundled default
 * picture.
 */
package duia.com.ssx.activity.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.ImageLoader;
import duia.com.ssx.view.CircleImageView;

import java.io.File;

/**
 * The user's avatar from the server: shown and kept on the device for offline use; the default
 * picture when it can't be loaded.
 */
class AvatarLoadCallback extends BitmapLoadCallBack<CircleImageView> {

	private final UserCenterActivity activity;

	AvatarLoadCallback(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(CircleImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {
		container.setImageBitmap(bitmap);
		// The path comes from the screen's userId at the moment loading completes. It is then
		// split into folder and file name, the two parts saveBitmap takes.
		File avatar = new File(CachePathUtils.getAvatarPath(activity.userId));
		ImageLoader.saveBitmap(bitmap, avatar.getParent(), avatar.getName());
	}

	@Override
	public void onLoadFailed(CircleImageView container, String uri, Drawable drawable) {
		container.setImageResource(R.drawable.ssx_tx);
	}
}
