package com.aldatro.bus.sns.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.aldatro.bus.base.bean.TabInfoBean;

import java.util.List;

/**
 * The Home channel pages. It reads the lists it is given, so their owner changes them and calls
 * notifyDataSetChanged; a page keeps its fragment as long as the fragment stays in the list.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<TabInfoBean> tabs;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TabInfoBean> tabs) {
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
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < tabs.size() ? tabs.get(position).getName() : null;
    }
}
