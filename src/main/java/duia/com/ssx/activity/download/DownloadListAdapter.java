/*
 * Draws each entry of the activity's DownloadManager as a row, by list position: its title, a
 * percent bar, a state label, bytes done over total, and a tick box shown only while the edit bar
 * is visible. Binding a row also points the entry's download callback at this adapter's callback,
 * so any running download's progress redraws this list.
 */
package duia.com.ssx.activity.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import duia.com.ssx.listener.DownloadCallback;
import duia.com.ssx.utils.FileUtils;

import java.io.File;

/**
 * The rows of the download queue: title, progress, state and size, with a tick box in edit mode.
 * The queue's running downloads report to callback, which redraws this list.
 */
class DownloadListAdapter extends BaseAdapter {

	private final DownloadActivity activity;
	private final LayoutInflater inflater;
	final RequestCallBack<File> callback;

	DownloadListAdapter(DownloadActivity activity, Context appContext, RequestCallBack<File> callback) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// With no callback given, a DownloadCallback built on the application context and this
		// adapter is used.
		this.callback = callback != null ? callback : new DownloadCallback(appContext, this);
	}

	@Override
	public int getCount() {
		return activity.downloadManager.getDownloadInfoListCount();
	}

	@Override
	public Object getItem(int position) {
		return activity.downloadManager.getDownloadInfo(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, because the queue list is read by index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_download, parent, false);
		}
		DownloadInfo info = activity.downloadManager.getDownloadInfo(position);
		HttpHandler<File> handler = info.getHandler();
		// A download started before this list existed reports here once its row is drawn.
		if (handler != null && handler.getRequestCallBack() instanceof ProgressRequestCallBack) {
			((ProgressRequestCallBack) handler.getRequestCallBack()).setProgressCallback(callback);
		}
		((TextView) convertView.findViewById(R.id.download_title)).setText(info.getFileName());
		ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.download_progress);
		// Percent of bytes done, e.g. 512 of 2048 gives 25; a zero or negative length shows 0
		// instead of dividing.
		progress.setProgress(info.getFileLength() > 0 ? (int) (info.getProgress() * 100 / info.getFileLength()) : 0);
		((TextView) convertView.findViewById(R.id.download_state)).setText(stateText(info.getState()));
		((TextView) convertView.findViewById(R.id.download_size)).setText(
				FileUtils.formatSize(info.getProgress()) + "/" + FileUtils.formatSize(Math.max(info.getFileLength(), 0)));
		CheckBox select = (CheckBox) convertView.findViewById(R.id.download_select);
		// Tick boxes follow the edit bar, the same mode test DownloadItemClickListener uses.
		select.setVisibility(activity.edit_ll.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		// Only a mark of 1 shows as ticked.
		select.setChecked(info.getSelected() == 1);
		return convertView;
	}

	private static String stateText(HttpHandler.State state) {
		// CANCELLED, which DownloadManager's stop methods set, falls to the default paused label
		// along with any state not listed.
		switch (state) {
		case WAITING:
			return "等待中";
		case STARTED:
		case LOADING:
			return "正在下载";
		case SUCCESS:
			return "已完成";
		case FAILURE:
			return "下载失败";
		default:
			return "已暂停";
		}
	}
}
