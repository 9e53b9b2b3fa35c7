/*
 * Deletes the cached video at the index fixed at construction. It removes the file, then the
 * video's rows in downloadDao and leDownloadDao (keyed by title), then the list entry, and redraws
 * the list.
 */
package duia.com.ssx.activity.cache;

import android.view.View;

import duia.com.ssx.bean.CachedShow;
import duia.com.ssx.utils.ToastUtils2;

import java.io.File;

/**
 * Delete confirmed: the video's file goes, and so do its rows in the download lists.
 */
class DeleteConfirmListener implements View.OnClickListener {

	private final HasCacheActivity activity;
	private final int index;

	DeleteConfirmListener(HasCacheActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		CachedShow show = activity.cachedShows.get(index);
		new File(show.getVideoPath()).delete();
		activity.downloadDao.delete(show.getTitle());
		if (activity.leDownloadDao.isExits(show.getTitle())) {
			activity.leDownloadDao.deleteOne(show.getTitle());
		}
		// The index was fixed when the popup was built, so cachedShows must not change while the
		// popup is open, or the entry removed here would be a different one.
		activity.cachedShows.remove(index);
		activity.adapter.notifyDataSetChanged();
		activity.popupWindow.dismiss();
		ToastUtils2.showToast(activity, "删除成功");
	}
}
