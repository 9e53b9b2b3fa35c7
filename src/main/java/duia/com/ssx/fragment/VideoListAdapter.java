/*
 * Adapts VideoFragment's lectures for the video tab, reading its two parallel lists by position. A
 * chapter header shows only where the chapter changes from the previous row. Each row asks the
 * download table for the lecture's state as it is drawn.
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
 * The video tab's rows: a lecture with its chapter's name above the chapter's first lecture, and
 * its cache state (缓存, 缓存中, 已缓存).
 */
class VideoListAdapter extends BaseAdapter {

	private final VideoFragment fragment;

	VideoListAdapter(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.lectures.size();
	}

	@Override
	public Video.Lecture getItem(int position) {
		return fragment.lectures.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the lecture's id, not its position.
		return getItem(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.context).inflate(R.layout.item_study_video, parent, false);
		}
		// This works by position because lectureChapters is kept aligned with lectures.
		Video.Chapters chapter = fragment.lectureChapters.get(position);
		TextView chapterName = (TextView) convertView.findViewById(R.id.tv_chapter_name);
		chapterName.setText(chapter.chapterName);
		// Compares chapter objects by reference. With lectureChapters [A,A,B], rows 0 and 2 show a
		// header and row 1 hides it. Both branches set visibility because rows are reused.
		chapterName.setVisibility(position == 0 || fragment.lectureChapters.get(position - 1) != chapter
				? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tv_lecture_name)).setText(getItem(position).lectureName);
		// Queries the database on every draw, so the label follows downloads started since the
		// last redraw.
		String state = fragment.downloadState(getItem(position));
		((TextView) convertView.findViewById(R.id.tv_lecture_state))
				.setText("true".equals(state) ? "已缓存" : "false".equals(state) ? "缓存中" : "缓存");
		return convertView;
	}
}
