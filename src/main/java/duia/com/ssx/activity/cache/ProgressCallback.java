/*
 * Moves the activity's downloadProgress bar as a percentage while the download reports bytes, and
 * fills it on success. A failure leaves the bar where it was.
 */
package duia.com.ssx.activity.cache;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * The shown download's progress on the cache screen's download row.
 */
class ProgressCallback extends RequestCallBack<File> {

	private final CacheActivity activity;

	ProgressCallback(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// A length of 0 or less is skipped, which avoids a division by zero. For example, 512 of
		// 2048 bytes gives 25.
		if (total > 0) {
			activity.downloadProgress.setProgress((int) (current * 100 / total));
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		activity.downloadProgress.setProgress(100);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
