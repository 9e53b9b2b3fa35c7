package duia.com.ssx.listener;

import android.content.Context;
import android.widget.BaseAdapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * A screen's view of the download queue: every event of a download redraws the list that shows the
 * queue (when there is one).
 */
public class DownloadCallback extends RequestCallBack<File> {

	protected final Context context;
	private final BaseAdapter adapter;

	public DownloadCallback(Context context, BaseAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	protected void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		refresh();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		refresh();
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		refresh();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		refresh();
	}

	@Override
	public void onCancelled() {
		refresh();
	}
}
