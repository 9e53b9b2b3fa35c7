/*
 * Inflates a ViewPager and fills it with a FragmentPagerAdapter on the child fragment manager; the
 * adapter reports a single page, a new FaceFragment, so all faces appear in one grid.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.duiba.kjb_lib.R;

/**
 * 表情面板：表情页的容器
 */
public class BaseFaceFragment extends BaseFragmentObject {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.kjb_lib_fragment_base_face, container, false);
        // The child fragment manager is used because the pages are nested inside this fragment,
        // which ties their lifecycle to this fragment rather than to the activity.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new FaceFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        return pager;
    }
}
