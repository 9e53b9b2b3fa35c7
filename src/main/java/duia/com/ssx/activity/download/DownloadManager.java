package duia.com.ssx.activity.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline-cache download queue: its entries are kept in a table (so the queue and each entry's
 * state outlive the process) and each download is a resumable HTTP download into the entry's save
 * path. Reached through DownloadService.getDownloadManager.
 */
public class DownloadManager {

	private final List<DownloadInfo> downloadInfoList;
	private final DbUtils db;

	DownloadManager(Context appContext) {
		db = DbUtils.create(appContext, "ssx_download");
		List<DownloadInfo> saved = null;
		try {
			saved = db.findAll(Selector.from(DownloadInfo.class));
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		downloadInfoList = saved == null ? new ArrayList<DownloadInfo>() : saved;
	}

	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	public List<DownloadInfo> getDownloadInfoList() {
		return downloadInfoList;
	}

	public DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/** The entry of this title (file name), or null. */
	public DownloadInfo getDownloadInfo(String fileName) {
		for (DownloadInfo info : downloadInfoList) {
			if (fileName.equals(info.getFileName())) {
				return info;
			}
		}
		return null;
	}

	/** How many entries are waiting for or in a download. */
	public int getDownloadingCount() {
		int count = 0;
		for (DownloadInfo info : downloadInfoList) {
			if (isRunning(info.getState())) {
				count++;
			}
		}
		return count;
	}

	/** (Re)starts the download of an entry; callback hears of its progress. */
	public void download(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
		RequestCallBack<File> userCallback = callback instanceof ManagerCallBack
				? ((ManagerCallBack) callback).userCallback : callback;
		HttpHandler<File> handler = new HttpUtils().download(info.getDownloadUrl(), info.getFileSavePath(),
				info.isAutoResume(), info.isAutoRename(), new ManagerCallBack(info, userCallback));
		info.setHandler(handler);
		info.setState(handler.getState());
		db.saveOrUpdate(info);
	}

	/** Starts every entry that is neither finished nor already downloading. */
	public void startAllDownload() {
		for (DownloadInfo info : downloadInfoList) {
			HttpHandler<File> handler = info.getHandler();
			if (info.getState() == HttpHandler.State.SUCCESS
					|| (handler != null && isRunning(handler.getState()))) {
				continue;
			}
			try {
				download(info, handler == null ? null : handler.getRequestCallBack());
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
	}

	/** Stops every running download; the partial files stay for a later resume. */
	public void stopAllDownload() throws DbException {
		for (DownloadInfo info : downloadInfoList) {
			HttpHandler<File> handler = info.getHandler();
			if (handler != null && isRunning(handler.getState())) {
				handler.cancel();
			}
			if (isRunning(info.getState())) {
				info.setState(HttpHandler.State.CANCELLED);
			}
		}
		db.saveOrUpdateAll(downloadInfoList);
	}

	public void stopAll() throws DbException {
		stopAllDownload();
	}

	/** Stops and forgets an entry. */
	public void removeDownloadInfo(DownloadInfo info) throws DbException {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null && isRunning(handler.getState())) {
			handler.cancel();
		}
		downloadInfoList.remove(info);
		db.delete(info);
	}

	/** Saves every entry's state and progress. */
	public void release() throws DbException {
		for (DownloadInfo info : downloadInfoList) {
			if (info.getHandler() != null) {
				info.setState(info.getHandler().getState());
			}
		}
		db.saveOrUpdateAll(downloadInfoList);
	}

	private static boolean isRunning(HttpHandler.State state) {
		return state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
				|| state == HttpHandler.State.LOADING;
	}

	/** Keeps the entry's state and progress in step with its download, then tells the caller's callback. */
	private class ManagerCallBack extends RequestCallBack<File> {
		private final DownloadInfo info;
		private final RequestCallBack<File> userCallback;

		ManagerCallBack(DownloadInfo info, RequestCallBack<File> userCallback) {
			this.info = info;
			this.userCallback = userCallback;
		}

		private void save() {
			try {
				db.saveOrUpdate(info);
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}

		@Override
		public void onStart() {
			info.setState(HttpHandler.State.STARTED);
			save();
			if (userCallback != null) {
				userCallback.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			info.setState(HttpHandler.State.LOADING);
			info.setFileLength(total);
			info.setProgress(current);
			save();
			if (userCallback != null) {
				userCallback.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			info.setState(HttpHandler.State.SUCCESS);
			save();
			if (userCallback != null) {
				userCallback.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			info.setState(HttpHandler.State.FAILURE);
			save();
			if (userCallback != null) {
				userCallback.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			info.setState(HttpHandler.State.CANCELLED);
			save();
			if (userCallback != null) {
				userCallback.onCancelled();
			}
		}
	}
}
