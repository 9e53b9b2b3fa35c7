/*
 * Binds each recorded class to a reused row view. It reads the live room's selectedIndex on every
 * bind, so the row at that index is drawn selected.
 */
package duia.com.ssx.activity.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.bean.LiveList;

import java.util.List;

/**
 * The live room's list of recorded classes: title, teacher and date; the one last opened is
 * marked.
 */
class LiveListAdapter extends BaseAdapter {

	private final ZhiboActivity activity;
	/**
	 * Kept as passed. ReplayHandler builds a new adapter with a fresh list on each answer instead
	 * of changing this one.
	 */
	private final List<LiveList> lives;

	LiveListAdapter(ZhiboActivity activity, List<LiveList> lives) {
		this.activity = activity;
		this.lives = lives;
	}

	@Override
	public int getCount() {
		return lives.size();
	}

	@Override
	public LiveList getItem(int position) {
		return lives.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is. Every text below is set again, so no text from an
			// earlier class stays.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_zhibo_replay, parent, false);
		}
		LiveList live = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_replay_title)).setText(live.getTitle());
		((TextView) convertView.findViewById(R.id.tv_replay_teacher)).setText(live.getTeacherName());
		((TextView) convertView.findViewById(R.id.tv_replay_time)).setText(ZhiboTimes.day(live) + " " + live.getStartTime());
		// Set on every bind, also to false, so a reused row doesn't keep another row's mark.
		// ZhiboItemClickListener writes selectedIndex before it calls notifyDataSetChanged.
		convertView.setSelected(position == activity.selectedIndex);
		return convertView;
	}
}
