/*
 * Adapts the lecture tab's chapter list for a ListView. Each call reads LectureFragment.chapters
 * directly, so the rows follow the list as it stands whenever the fragment calls for a redraw.
 * Rows reuse convertView and show only the chapter's name.
 */
package duia.com.ssx.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.bean.Video;

/**
 * The lecture tab's rows: one chapter each.
 */
class LectureListAdapter extends BaseAdapter {

	private final LectureFragment fragment;

	LectureListAdapter(LectureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.chapters.size();
	}

	@Override
	public Video.Chapters getItem(int position) {
		return fragment.chapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the chapter's own id, not its position.
		return getItem(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching keeps the row's layout params, and only
			// happens when no row is being reused.
			convertView = LayoutInflater.from(fragment.context).inflate(R.layout.item_study_lecture, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_lecture_chapter)).setText(getItem(position).chapterName);
		return convertView;
	}
}
