/*
 * Supplies the pages of a banner ViewPager. Each page is a center-cropped ImageView that shows a
 * BannerBean's cover image. A tap on a page goes to BannerClickListener along with the banner's
 * index in the list. When infinite looping is on, getCount reports Integer.MAX_VALUE and every
 * pager position is folded back onto the list with modulo size, so size must match the list before
 * pages are requested. size is set in the constructor and refreshed by setDataList and
 * notifyDataSetChanged.
 */
package com.evvenix.evvenix_find_center.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.ImageConfig;
import com.evvenix.evvenix_find_center.data.bean.BannerBean;
import com.evvenix.glide.wrapper.core.ImageLoader;
import com.evvenix.support.lib.autoScrollViewpager.RecyclingPagerAdapter;
import com.common.R;

import java.util.List;

public class FindBannerAdapter extends RecyclingPagerAdapter {

    public static final String REDIRECT_TYPE_ADVERT = "advert";

    private Context context;
    private String mGame;
    private String TAG;
    /**
     * Cached list length used by getActualPosition and getSize. setmList changes mList without
     * touching it, so size follows the list only after setDataList or notifyDataSetChanged.
     */
    private int size;
    private boolean isInfiniteLoop;
    private List<BannerBean> mList;

    private AdvertClickListener mAdvertClickListener;
    private BannerClickListener mBannerClickListener;

    public void setmList(List<BannerBean> mList) {
        this.mList = mList;
    }

    public FindBannerAdapter(Context context, List<BannerBean> mList) {
        this.context = context;
        this.mList = mList;
        // The list passed in must be non-null, because its size is read here. Looping starts off
        // and is turned on through setInfiniteLoop.
        this.size = this.mList.size();
        this.isInfiniteLoop = false;

    }

    public void setDataList(List<BannerBean> mList) {
        this.mList = mList;
        this.size = this.mList.size();
        notifyDataSetChanged();
    }

    public int getSize() {
        return size;
    }

    public void setAdvertClickListener(AdvertClickListener mAdvertClickListener) {
        this.mAdvertClickListener = mAdvertClickListener;
    }

    public void setAdvertItemShowListener(com.evvenix.base.AdvertItemShowListener advertItemShowListener, String TAG) {
        this.advertItemShowListener = advertItemShowListener;
        this.TAG = TAG;
    }

    private com.evvenix.base.AdvertItemShowListener advertItemShowListener;

    public void setBannerClickListener(BannerClickListener mBannerClickListener) {
        this.mBannerClickListener = mBannerClickListener;
    }

    public void setGame(String game) {
        this.mGame = game;
    }

    /**
     * Returns 0 for a height of zero or less and the fixed value 2500 for any positive height, so
     * the argument only chooses between those two results.
     */
    private int getHeight(int originalHeight) {
        if (originalHeight <= 0) {
            return 0;
        } else {
            return 2500;
        }
    }

    /**
     * Reads the display width in pixels through the Activity's window manager. For a context that
     * is not an Activity it returns 0.
     */
    private int getWidth() {
        int width = 0;
        if (context instanceof Activity) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            width = outMetrics.widthPixels;
        }
        return width;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // size is refreshed before the base class notifies the pager, so the modulo in
        // getActualPosition already uses the new length.
        size = mList.size();
        super.notifyDataSetChanged();
    }

    private int getActualPosition(int position) {
        // Maps a pager position to a list index. With 3 banners and looping on, position 7 gives 7
        // % 3 = 1; without looping the position already is the index.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ImageHolder holder = null;
        // A new page stores its holder under R.id.tag_first, so a recycled convertView can hand
        // that holder back without building a new ImageView.
        if (convertView == null) {
            holder = new ImageHolder();
            holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView = holder.imageView;
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ImageHolder) convertView.getTag(R.id.tag_first);
        }

        try {
            // The previous image is cleared before the asynchronous load starts, so a recycled
            // page does not keep showing another banner while its cover loads.
            holder.imageView.setImageResource(R.drawable.img_placeholder_large);
            holder.imageView.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(context, mList.get(getActualPosition(position)).getCover_url(), holder.imageView,
                    ImageConfig.DISPLAY_OPTION, ImageConfig.getLoadConfig());

            if (mList != null && mList.size() > 0) {
                // position % mList.size() matches getActualPosition when looping and equals the
                // position otherwise. The bean is captured once, so the click reports the banner
                // shown on this page.
                final BannerBean bannerBean = mList.get(position % mList.size());
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBannerClickListener != null) {
                            mBannerClickListener.onBannerClick(getActualPosition(position), bannerBean);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // a failed item is left without image and click handling
        }

        return convertView;
    }

    private class ImageHolder {
        ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return this.isInfiniteLoop;
    }

    public FindBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public interface BannerClickListener {
        public void onBannerClick(int position, BannerBean bean);
    }

    public interface AdvertClickListener {
        public void onAdvertClick(int position, BannerBean bean);
    }
}
