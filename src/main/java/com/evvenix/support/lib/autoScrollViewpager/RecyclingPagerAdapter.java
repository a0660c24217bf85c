/*
 * instantiateItem and destroyItem move views between the pager and a scrap stack, so subclasses
 * only bind data in getView.
 */
package com.evvenix.support.lib.autoScrollViewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * A PagerAdapter whose pages are views built by getView; a page's view is kept when it leaves the
 * pager and handed back to getView as convertView for the next page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * Holds scrapped views of any position, reused last in, first out. It grows by one for each
     * removed page not yet reused.
     */
    private final ArrayDeque<View> scrap = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when the stack is empty, so getView must then build a new view.
        View view = getView(position, scrap.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrap.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself.
        return view == object;
    }
}
