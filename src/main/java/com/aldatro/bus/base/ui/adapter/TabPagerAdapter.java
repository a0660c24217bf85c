/*
 * A FragmentPagerAdapter over two parallel lists kept by reference: fragments gives each page and
 * the page count, tabs gives each title. tabs must have at least as many entries as fragments, or
 * getPageTitle fails with an index error.
 */
package com.aldatro.bus.base.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.aldatro.bus.base.bean.TabInfoBean;

import java.util.List;

/**
 * Pages of a tabbed screen: page n is fragments[n], titled by tabs[n]. The lists are the caller's
 * own; after changing them the caller calls notifyDataSetChanged.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    protected final List<Fragment> fragments;
    protected final List<TabInfoBean> tabs;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TabInfoBean> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments only.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
