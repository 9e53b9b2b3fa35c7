package duia.com.ssx.activity.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.listener.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline-cache download queue: its entries are kept in a table (so the queue and each entry's
 * state outlive the process) and each download is a resumable HTTP download into the entry's save
 * path. Reached through DownloadService.getDownloadManager.
 */
public class DownloadManager {

	private final Context context;
	private final List<DownloadInfo> downloadInfoList;
	private final DbUtils db;
	private DownloadCallback downloadListener;

	DownloadManager(Context appContext) {
		context = appContext;
		db = DbUtils.create(appContext, "ssx_download");
		List<DownloadInfo> saved = null;
		try {
			saved = db.findAll(Selector.from(DownloadInfo.class));
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		downloadInfoList = saved == null ? new ArrayList<DownloadInfo>() : saved;
	}

	Context getContext() {
		return context;
	}

	/** The screen that follows every download of the queue (null: none). */
	public void setDownloadListener(DownloadCallback listener) {
		this.downloadListener = listener;
	}

	DownloadCallback getDownloadListener() {
		return downloadListener;
	}

	void save(DownloadInfo info) throws DbException {
		db.saveOrUpdate(info);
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

	/** The entry being downloaded now, or null. */
	public DownloadInfo getCurrentDownloadInfo() {
		for (DownloadInfo info : downloadInfoList) {
			HttpHandler<File> handler = info.getHandler();
			if (handler != null && (handler.getState() == HttpHandler.State.STARTED
					|| handler.getState() == HttpHandler.State.LOADING)) {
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

	/**
	 * Queues a new download of url into target and starts it; the name is the video's title.
	 */
	public void addNewDownload(String url, String fileName, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) throws DbException {
		DownloadInfo info = new DownloadInfo();
		info.setDownloadUrl(url);
		info.setFileName(fileName);
		info.setFileSavePath(target);
		info.setAutoResume(autoResume);
		info.setAutoRename(autoRename);
		downloadInfoList.add(info);
		download(info, callback);
	}

	/** (Re)starts the download of an entry; callback hears of its progress. */
	public void download(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
		RequestCallBack<File> progressCallback = callback instanceof ProgressRequestCallBack
				? ((ProgressRequestCallBack) callback).getProgressCallback() : callback;
		HttpHandler<File> handler = new HttpUtils().download(info.getDownloadUrl(), info.getFileSavePath(),
				info.isAutoResume(), info.isAutoRename(), new ProgressRequestCallBack(this, info, progressCallback));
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

	/** Pauses one entry; its partial file stays for a later resume. */
	public void stopDownload(DownloadInfo info) throws DbException {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null && isRunning(handler.getState())) {
			handler.cancel();
		}
		if (isRunning(info.getState())) {
			info.setState(HttpHandler.State.CANCELLED);
		}
		db.saveOrUpdate(info);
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
}
