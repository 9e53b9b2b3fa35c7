/*
 * Lists the activity's cachedShows, read live on each call, so a change to that list appears after
 * notifyDataSetChanged. Each row shows the title and the size. The lecture link is visible only
 * when the video has a lecture path, and a tap on it opens ShowCacheLectureActivity with the title
 * and the path.
 */
package duia.com.ssx.activity.cache;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.bean.CachedShow;

/**
 * The finished videos of one course: title and size, and a "讲义" link to the video's lecture.
 */
class CachedAdapter extends BaseAdapter {

	private final HasCacheActivity activity;

	CachedAdapter(HasCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cachedShows.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cachedShows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Every view in it is set again below, so nothing from
		// the item it last showed remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_cached, parent, false);
		}
		final CachedShow show = activity.cachedShows.get(position);
		((TextView) convertView.findViewById(R.id.cached_title)).setText(show.getTitle());
		((TextView) convertView.findViewById(R.id.cached_size)).setText(show.getSize());
		TextView lecture = (TextView) convertView.findViewById(R.id.cached_lecture);
		lecture.setVisibility(TextUtils.isEmpty(show.getLecturePath()) ? View.GONE : View.VISIBLE);
		// The listener is replaced on each bind so that it captures this position's show and not
		// the one the recycled row held before.
		lecture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowCacheLectureActivity.class);
				intent.putExtra("lectureName", show.getTitle());
				intent.putExtra("lecturePath", show.getLecturePath());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
