/*
 * Wraps one queue entry's download so that each event first records the entry's state in the
 * DownloadManager's table. It then forwards the event to a swappable screen callback and after
 * that to the manager's queue-wide listener, each only if set. Loading events also store the total
 * and done bytes, and a success marks the entry's file name as "true" through MyDownloadDao before
 * forwarding.
 */
package duia.com.ssx.activity.download;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.db.MyDownloadDao;

import java.io.File;

/**
 * The download queue's callback of one entry: keeps the entry's state and progress (and, once the
 * file is complete, the video's "finished" mark in the download list) in step, then tells the
 * screen's progress callback (which a screen may swap for its own) and the queue's listener.
 */
public class ProgressRequestCallBack extends RequestCallBack<File> {

	private final DownloadManager manager;
	private final DownloadInfo info;
	/**
	 * Not final, because DownloadListAdapter rebinds it each time it draws this entry's row.
	 */
	private RequestCallBack<File> progressCallback;

	ProgressRequestCallBack(DownloadManager manager, DownloadInfo info, RequestCallBack<File> progressCallback) {
		this.manager = manager;
		this.info = info;
		this.progressCallback = progressCallback;
	}

	/**
	 * DownloadManager.download reads this when it is handed a ProgressRequestCallBack, so a
	 * restart wraps the inner callback instead of nesting wrappers.
	 */
	public RequestCallBack<File> getProgressCallback() {
		return progressCallback;
	}

	public void setProgressCallback(RequestCallBack<File> progressCallback) {
		this.progressCallback = progressCallback;
	}

	/**
	 * A failed save is only logged, so the callbacks are still told of the event.
	 */
	private void save(HttpHandler.State state) {
		info.setState(state);
		try {
			manager.save(info);
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	@Override
	public void onStart() {
		save(HttpHandler.State.STARTED);
		if (progressCallback != null) {
			progressCallback.onStart();
		}
		if (manager.getDownloadListener() != null) {
			manager.getDownloadListener().onStart();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Stored before the save so the table holds the latest byte counts, which the adapter's
		// percent bar and size text read.
		info.setFileLength(total);
		info.setProgress(current);
		save(HttpHandler.State.LOADING);
		if (progressCallback != null) {
			progressCallback.onLoading(total, current, isUploading);
		}
		if (manager.getDownloadListener() != null) {
			manager.getDownloadListener().onLoading(total, current, isUploading);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		save(HttpHandler.State.SUCCESS);
		Context context = manager.getContext();
		MyDownloadDao downloadDao = new MyDownloadDao(context);
		// The DAO is opened for each success and closed right after.
		downloadDao.update(info.getFileName(), "true");
		downloadDao.closeDB();
		if (progressCallback != null) {
			progressCallback.onSuccess(responseInfo);
		}
		if (manager.getDownloadListener() != null) {
			manager.getDownloadListener().onSuccess(responseInfo);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		save(HttpHandler.State.FAILURE);
		if (progressCallback != null) {
			progressCallback.onFailure(error, msg);
		}
		if (manager.getDownloadListener() != null) {
			manager.getDownloadListener().onFailure(error, msg);
		}
	}

	@Override
	public void onCancelled() {
		// Records CANCELLED, which the download list labels as paused.
		save(HttpHandler.State.CANCELLED);
		if (progressCallback != null) {
			progressCallback.onCancelled();
		}
		if (manager.getDownloadListener() != null) {
			manager.getDownloadListener().onCancelled();
		}
	}
}
