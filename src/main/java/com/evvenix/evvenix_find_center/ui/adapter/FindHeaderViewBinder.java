/*
 * Binds the banner header row of a MultiType list. Each bind builds a new FindBannerAdapter for
 * the row's BannerBean list, attaches it to an auto-scrolling ViewPager and rebuilds one indicator
 * dot per banner. A page-change listener turns the looped pager position into a dot index and
 * moves the highlight drawable from the previous dot to the current one. Banner taps go through a
 * JumpHelper held by the ViewHolder, which opens the banner's source URL.
 */
package com.evvenix.evvenix_find_center.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.drakeet.multitype.ItemViewBinder;

import com.evvenix.evvenix_find_center.R;
import com.evvenix.evvenix_find_center.data.bean.BannerBean;
import com.evvenix.evvenix_find_center.data.bean.FindBannerBean;
import com.evvenix.support.lib.autoScrollViewpager.AutoScrollViewPager;

import java.util.List;

public class FindHeaderViewBinder extends ItemViewBinder<FindBannerBean, FindHeaderViewBinder.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and passed on every bind; all holders this
     * binder creates share it.
     */
    private Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_recommend_header, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FindBannerBean findBannerBean) {
        holder.initHeaderView(findBannerBean, context);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private AutoScrollViewPager mBannerViewPager;
        private LinearLayout ovalLayout;
        /**
         * Created on the first banner tap and reused for later taps, with only its URL replaced.
         */
        private JumpHelper jumpHelper;


        ViewHolder(View view) {
            super(view);
            mBannerViewPager = (AutoScrollViewPager) view.findViewById(R.id.advert_viewpager);
            ovalLayout = (LinearLayout) view.findViewById(R.id.advert_oval_layout);
        }

        public void initHeaderView(FindBannerBean findBannerBean, final Context context) {
            final List<BannerBean> list = findBannerBean.getData();
            // The dot row is hidden for a single banner. An empty list leaves the row visible, but
            // no dots are added to it.
            if (list.size() == 1) {
                ovalLayout.setVisibility(View.GONE);
            } else {
                ovalLayout.setVisibility(View.VISIBLE);
            }
            final FindBannerAdapter adapter = new FindBannerAdapter(context, list);
            adapter.setBannerClickListener(new FindBannerAdapter.BannerClickListener() {
                @Override
                public void onBannerClick(int position, BannerBean bannerBean) {
                    if (jumpHelper == null) {
                        jumpHelper = new JumpHelper(context, bannerBean.getSource_url());
                    } else {
                        jumpHelper.setUrl(bannerBean.getSource_url());
                    }
                    jumpHelper.jump();
                }
            });
            mBannerViewPager.setAdapter(adapter);
            mBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // lastPosition starts at 0, which matches the first dot highlighted when the dots
                // are built below.
                int currentPosition = 0;
                int lastPosition = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    int size = adapter.getSize();
                    if (size != 0) {
                        // Folds the looped pager position back to a banner index; for example,
                        // position 5 with 3 banners selects dot 2. The child-count checks skip
                        // dots that do not exist.
                        this.currentPosition = (position % size);
                        int ovalCount = ovalLayout.getChildCount();
                        if (this.lastPosition < ovalCount) {
                            ovalLayout.getChildAt(this.lastPosition).findViewById(R.id.ad_item_v)
                                    .setBackgroundResource(R.drawable.ksc_banner_b);
                        }
                        if (this.currentPosition < ovalCount) {
                            ovalLayout.getChildAt(this.currentPosition).findViewById(R.id.ad_item_v)
                                    .setBackgroundResource(R.drawable.ksc_banner_a);
                        }

                        this.lastPosition = this.currentPosition;
                    }
                }
            });


            // Looping is switched on after the adapter is attached. notifyDataSetChanged then
            // makes the pager pick up the Integer.MAX_VALUE count together with the refreshed
            // size.
            adapter.setInfiniteLoop(true);
            adapter.notifyDataSetChanged();
            // Dots left from an earlier bind are removed before one dot per banner is inflated.
            // The first dot is highlighted to match page 0.
            ovalLayout.removeAllViewsInLayout();
            if (ovalLayout != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                for (int i = 0; i < list.size(); i++) {
                    ovalLayout.addView(inflater.inflate(R.layout.view_oval_layout_item, null));
                }
                if (list.size()>0){
                ovalLayout.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.ksc_banner_a);}
            }
            // Auto-scroll runs with an interval of 2500 only when there is more than one banner.
            // Otherwise it is stopped, so a reused holder does not keep scrolling.
            if (list.size() > 1) {
                mBannerViewPager.setInterval(2500);
                mBannerViewPager.startAutoScroll();
            }else {
               mBannerViewPager.stopAutoScroll();
            }

        }
    }
}
