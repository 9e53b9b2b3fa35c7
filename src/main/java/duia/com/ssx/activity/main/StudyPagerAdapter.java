/*
 * Serves fragments by position from a list held by reference. setFragments swaps in a whole new
 * list and tells the pager to refresh.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The study screen's pages: the video tab and the lecture tab, in the order given.
 */
class StudyPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	StudyPagerAdapter(Context context, FragmentManager manager, ArrayList<Fragment> fragments) {
		super(manager);
		this.fragments = fragments;
	}

	void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
		// After a swap, this makes the pager ask getCount again, which follows the new list's
		// size.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
