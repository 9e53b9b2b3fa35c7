/*
 * Handles a tap on a download queue row in one of two modes, chosen by whether the activity's edit
 * bar is showing. In edit mode the row's selection mark flips; otherwise the entry is paused
 * through the DownloadManager, or restarted after two connection checks unless it has finished.
 */
package duia.com.ssx.activity.download;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.utils.ConnectionChecker;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.ToastUtils;

/**
 * A tap on a queue row: in edit mode it ticks or unticks the row; otherwise it pauses a running
 * download or starts a paused one (on the same network rules as "start all").
 */
class DownloadItemClickListener implements AdapterView.OnItemClickListener {

	private final DownloadActivity activity;

	DownloadItemClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadInfo info = activity.downloadManager.getDownloadInfo(position);
		if (activity.edit_ll.getVisibility() == View.VISIBLE) {
			// A mark of 1 becomes 0, and any other value becomes 1.
			info.setSelected(info.getSelected() == 1 ? 0 : 1);
			activity.downloadListAdapter.notifyDataSetChanged();
			return;
		}
		// The handler's state is the live one; entries restored from the table have no handler
		// yet, so their stored state is used.
		HttpHandler.State state = info.getHandler() != null ? info.getHandler().getState() : info.getState();
		try {
			if (state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
					|| state == HttpHandler.State.LOADING) {
				activity.downloadManager.stopDownload(info);
			} else if (state != HttpHandler.State.SUCCESS) {
				if (!NetworkUtils.isNetworkAvailable(activity)) {
					ToastUtils.show(activity, activity.getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
					return;
				}
				// This check is skipped when the "is_start_234cache" preference is true; otherwise
				// ConnectionChecker must also pass.
				if (!PrefsUtils.getBoolean(activity, "is_start_234cache", false)
						&& !ConnectionChecker.isConnected(activity)) {
					ToastUtils.show(activity, activity.getResources().getString(R.string.connect_break), Toast.LENGTH_SHORT);
					return;
				}
				// Passing the adapter's callback makes this entry's progress redraw the list.
				activity.downloadManager.download(info, activity.downloadListAdapter.callback);
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		// Runs after a pause, a restart, a finished entry or a logged database error, so the row
		// shows the state just set.
		activity.downloadListAdapter.notifyDataSetChanged();
	}
}
