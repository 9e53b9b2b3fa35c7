/*
 * Starts PlayCacheVideoActivity for the tapped cached video, passing the file path, the title and
 * the activity's where value as extras.
 */
package duia.com.ssx.activity.cache;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.ssx.bean.CachedShow;

/**
 * A tap on a cached video plays it.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final HasCacheActivity activity;

	ItemClickListener(HasCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes cachedShows directly. This holds only while the list shows that
		// same list in the same order.
		CachedShow show = activity.cachedShows.get(position);
		Intent intent = new Intent(activity, PlayCacheVideoActivity.class);
		intent.putExtra("cacheVideoPlayPath", show.getVideoPath());
		intent.putExtra("cacheVideoName", show.getTitle());
		intent.putExtra("where_cache", activity.where);
		activity.startActivity(intent);
	}
}
