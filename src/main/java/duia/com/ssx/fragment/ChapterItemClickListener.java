package duia.com.ssx.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chapter of the lecture tab: its lecture document opens.
 */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {

	private final LectureFragment fragment;

	ChapterItemClickListener(LectureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.openChapter(position);
	}
}
