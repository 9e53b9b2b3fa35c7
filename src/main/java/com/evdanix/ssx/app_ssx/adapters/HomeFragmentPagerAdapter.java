/*
 * Supplies the main pager's pages by position, building a new fragment on each getItem call;
 * FragmentPagerAdapter keeps the fragments it has added, so getItem runs only for a page the
 * fragment manager does not already hold.
 */
package com.evdanix.ssx.app_ssx.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evdanix.ssx.app_ssx.ui.course.CourseFragment;
import com.evdanix.ssx.app_ssx.ui.home.HomeFragment;
import com.evdanix.ssx.app_ssx.ui.speicalarea.SpeicalAreaFragment;
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment;

/**
 * The main screen's pages: 0 home, 1 courses, 2 special area, 3 self.
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CourseFragment();
            case 2:
                return new SpeicalAreaFragment();
            // Every position other than 0, 1 and 2 falls here, so 3, a larger index or a negative
            // one all yield the user center page.
            default:
                return new UserCenterFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
