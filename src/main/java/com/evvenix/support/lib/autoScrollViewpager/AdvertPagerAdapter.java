/*
 * Feeds advert images into a RecyclingPagerAdapter. getView reuses a scrapped ImageView when one
 * is given, maps the page position onto the list, loads the image URL, and attaches a click
 * callback that reports the list index. The list is held by reference and replaced whole by
 * updateList.
 */
package com.evvenix.support.lib.autoScrollViewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.ImageConfig;
import com.evvenix.bean.AdvertBean;
import com.evvenix.glide.wrapper.core.ImageLoader;

import java.util.List;

/**
 * Pages of advert pictures. With infinite loop on, the page count is Integer.MAX_VALUE and a page
 * maps onto the list by modulo (3 adverts: page 7 shows advert 1).
 */
public class AdvertPagerAdapter extends RecyclingPagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, AdvertBean item);
    }

    private final Context context;
    private List<AdvertBean> list;
    private boolean infiniteLoop;
    private OnItemClickListener onItemClickListener;

    public AdvertPagerAdapter(Context context, List<AdvertBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    public void updateList(List<AdvertBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The number of adverts, unlike getCount, which may be Integer.MAX_VALUE.
     */
    public int getRealCount() {
        return list.size();
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages even with the loop on, so getView is never asked for a page
        // while the modulo below would divide by zero.
        return infiniteLoop && !list.isEmpty() ? Integer.MAX_VALUE : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // convertView comes from the scrap stack, which holds only views that this getView
        // returned, so the cast holds.
        ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Reduced here so that the click callback reports the list index, not the page number.
        final int index = position % list.size();
        final AdvertBean item = list.get(index);
        ImageLoader.getInstance().display(context, item.getImg_url(), imageView, ImageConfig.DISPLAY_OPTION,
                ImageConfig.getLoadConfig());
        // The listener is set again on every bind, so a recycled view never reports its previous
        // advert.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index, item);
                }
            }
        });
        return imageView;
    }
}
