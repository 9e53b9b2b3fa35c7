/*
 * Page adapter for the forum home: one NewsFragment per category, built up front in category
 * order, each with its category in the arguments and the same like listener. Page titles come from
 * the category name, and update reloads a page only if its fragment is attached.
 */
package com.evdanix.duiba.kjb_lib.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛首页的板块页：每个板块一个话题列表
 */
public class LunTanVPAdapter extends FragmentPagerAdapter {

    private final List<CategoryAppType> categories;
    /**
     * Index i holds the page for categories index i; getCount follows this list while getPageTitle
     * reads categories.
     */
    private final List<NewsFragment> fragments = new ArrayList<NewsFragment>();

    public LunTanVPAdapter(FragmentManager fm, List<CategoryAppType> categories, NewsFragment.TopicZanListener zanListener) {
        super(fm);
        // The list is kept, not copied, so it must not shrink after construction or the title
        // lookup goes out of range.
        this.categories = categories;
        // An empty category list gives zero pages.
        for (CategoryAppType category : categories) {
            NewsFragment fragment = new NewsFragment();
            Bundle args = new Bundle();
            args.putSerializable(NewsFragment.Category, category);
            fragment.setArguments(args);
            fragment.setonClickTopicListZanListnner(zanListener);
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is the category name.
        return categories.get(position).getCategory();
    }

    /** 该板块从第一页重新加载（板块未显示过时不需要） */
    public void update(int position) {
        NewsFragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            fragment.onRefresh();
        }
    }
}
