package duia.com.ssx.activity.cache;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import duia.com.ssx.listener.DownloadCallback;

import java.io.File;

/**
 * The cache screen following the queue: a download that starts, stops or fails redraws the download
 * row; a finished one also moves into its course row.
 */
class DownloadStateListener extends DownloadCallback {

	private final CacheActivity activity;

	DownloadStateListener(CacheActivity activity) {
		super(activity, null);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.refreshDownloadProgress();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		activity.refreshDownloadProgress();
		activity.initOpration();
		activity.refreshCacheSize();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.refreshDownloadProgress();
	}

	@Override
	public void onCancelled() {
		activity.refreshDownloadProgress();
	}
}
