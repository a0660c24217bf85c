/*
 * Pager adapter for the Home channels that ties a page's identity to its fragment object, so
 * channels can be added, removed or reordered. getItemId uses the fragment's identity hash,
 * getItemPosition finds the fragment's current index, and titles come from the tab list.
 */
package com.aldatro.bus.sns.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.aldatro.bus.base.bean.TabInfoBean;
import com.aldatro.bus.base.ui.adapter.TabPagerAdapter;

import java.util.List;

/**
 * The Home channel pages. It reads the lists it is given, so their owner changes them and calls
 * notifyDataSetChanged; a page keeps its fragment as long as the fragment stays in the list.
 */
public class HomePagerAdapter extends TabPagerAdapter {

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TabInfoBean> tabs) {
        super(fm, fragments, tabs);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the identity hash, not the position, so a page moved to a new index
        // keeps its fragment instead of being rebuilt.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // POSITION_NONE tells the pager to drop a page whose fragment has left the list.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a tab get no title; for example, 5 fragments and 4 tabs leave the last
        // page untitled.
        return position < tabs.size() ? super.getPageTitle(position) : null;
    }
}
