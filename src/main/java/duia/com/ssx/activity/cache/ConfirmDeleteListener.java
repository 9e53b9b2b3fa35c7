package duia.com.ssx.activity.cache;

import android.content.DialogInterface;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.activity.download.DownloadInfo;
import duia.com.ssx.db.LeDownloadDao;
import duia.com.ssx.db.MyDownloadDao;

import java.io.File;
import java.util.ArrayList;

/**
 * "Delete" confirmed with the download row ticked: the queue is emptied (an unfinished download is
 * stopped and forgotten with its partial file; a finished video stays in its course), then the
 * ticked course rows are deleted.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	private final CacheActivity activity;

	ConfirmDeleteListener(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MyDownloadDao downloadDao = new MyDownloadDao(activity);
		LeDownloadDao leDownloadDao = new LeDownloadDao(activity);
		for (DownloadInfo info : new ArrayList<DownloadInfo>(activity.downloadManager.getDownloadInfoList())) {
			try {
				activity.downloadManager.removeDownloadInfo(info);
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
			if (info.getState() != HttpHandler.State.SUCCESS) {
				new File(info.getFileSavePath()).delete();
				downloadDao.delete(info.getFileName());
				if (leDownloadDao.isExits(info.getFileName())) {
					leDownloadDao.deleteOne(info.getFileName());
				}
			}
		}
		downloadDao.closeDB();
		leDownloadDao.closeDB();
		dialog.dismiss();
		activity.refreshDownloadProgress();
		activity.deleteSelectedItems();
	}
}
