package duia.com.ssx.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A lecture of the video tab: played when cached, else queued for download.
 */
class LectureItemClickListener implements AdapterView.OnItemClickListener {

	private final VideoFragment fragment;

	LectureItemClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.openLecture(position);
	}
}
